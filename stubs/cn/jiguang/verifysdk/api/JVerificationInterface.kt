// Stand-in for the one-click login SDK, a sign-in service that no registry serves. It reads the
// device's own network and SIM, and answers every call later on the main thread.
package cn.jiguang.verifysdk.api

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.Log

import org.json.JSONObject

import java.util.UUID

object JVerificationInterface {

    private val main = Handler(Looper.getMainLooper())
    private var initSuccess = false
    private var debug = false
    private var number: String? = null
    private var operator: String? = null

    private fun log(message: String) {
        if (debug) Log.d("JVerification", message)
    }

    fun init(context: Context, timeout: Int, config: JVerificationConfig, callback: (Int, String?) -> Unit) {
        log("init")
        val success = !config.appKey.isNullOrBlank()
        initSuccess = success
        main.post {
            if (success) callback(8000, "init success") else callback(8001, "app key is blank")
        }
    }

    fun isInitSuccess(): Boolean {
        log("isInitSuccess")
        return initSuccess
    }

    fun setDebugMode(enable: Boolean) {
        debug = enable
        log("setDebugMode")
    }

    fun checkVerifyEnable(context: Context): Boolean {
        log("checkVerifyEnable")
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivity.activeNetworkInfo?.type == ConnectivityManager.TYPE_MOBILE
    }

    /** The cached number, read with its operator from the SIM when the cache is empty. */
    private fun readNumber(context: Context): String? {
        if (number == null) {
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Reads the number off the SIM, unlike the real SDK, which gets it from the mobile
            // operator's network.
            number = telephony.line1Number?.ifEmpty { null }
            operator = telephony.simOperatorName
        }
        return number
    }

    fun preLogin(context: Context, timeout: Int, listener: (Int, String?, String?, String?, JSONObject?) -> Unit) {
        log("preLogin")
        val n = if (initSuccess) readNumber(context) else null
        val op = operator
        main.post {
            if (n != null) {
                listener(7000, "prelogin success", op, n.take(3) + "****" + n.takeLast(4), null)
            } else {
                listener(7001, "no initialised SDK or no phone number", null, null, null)
            }
        }
    }

    /**
     * Returns a random token with no authorization page, unlike the real SDK, whose loginAuth
     * first shows the operator's sign-in page.
     */
    fun loginAuth(context: Context, timeout: Int, listener: (Int, String?, String?, JSONObject?) -> Unit) {
        log("loginAuth")
        val n = if (initSuccess) readNumber(context) else null
        val op = operator
        main.post {
            if (n != null) listener(6000, UUID.randomUUID().toString(), op, null) else listener(6001, null, null, null)
        }
    }

    fun clearPreLoginCache(context: Context) {
        log("clearPreLoginCache")
        number = null
        operator = null
    }
}

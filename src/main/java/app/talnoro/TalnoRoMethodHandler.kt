/*
 * Routes named method-channel calls to JVerificationInterface and answers each through the given
 * result. Setup, pre-login and token requests are asynchronous: the SDK callback passes its code
 * to a reply helper that rewrites one specific code to 1 and forwards the rest unchanged in a map.
 * The remaining calls answer at once, and an unknown name gets notImplemented.
 */
package app.talnoro

import android.content.Context

import cn.jiguang.verifysdk.api.JVerificationConfig
import cn.jiguang.verifysdk.api.JVerificationInterface

import ll.MethodCall
import ll.MethodChannel

import org.json.JSONObject

object TalnoRoMethodHandler {

    /**
     * Sends code and message; 8000 becomes 1, so a code of 2005 would arrive as 2005.
     */
    private fun replyInitResult(result: MethodChannel.Result, code: Int, message: String?) {
        result.success(mapOf(
            "code" to if (code == 8000) 1 else code,
            "message" to message
        ))
    }

    /**
     * Only code and token reach the caller; 6000 becomes 1.
     */
    private fun replyAuthToken(result: MethodChannel.Result, code: Int, token: String?, operator: String?, data: JSONObject?) {
        result.success(mapOf(
            "code" to if (code == 6000) 1 else code,
            "token" to token
        ))
    }

    /**
     * Includes operator type and mobile as the SDK gave them, with 7000 reported as 1.
     */
    private fun replyPreLoginResult(result: MethodChannel.Result, code: Int, message: String?, operatorType: String?, mobile: String?, data: JSONObject?) {
        result.success(mapOf(
            "code" to if (code == 7000) 1 else code,
            "message" to message,
            "operatorType" to operatorType,
            "mobile" to mobile
        ))
    }

    fun onMethodCall(context: Context, call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "talnoro_setup" -> {
                val config = JVerificationConfig()
                config.setjAppKey(call.argument<String>("appKey"))
                // The reply is sent from the SDK callback, so the call stays unanswered until init
                // finishes.
                JVerificationInterface.init(context, 5000, config) { code: Int, message: String? ->
                    replyInitResult(result, code, message)
                }
            }
            "talnoro_preLogin" -> {
                JVerificationInterface.preLogin(context, 5000) { code, message, operatorType, mobile, data ->
                    replyPreLoginResult(result, code, message, operatorType, mobile, data)
                }
            }
            "talnoro_getAuthToken" -> {
                JVerificationInterface.loginAuth(context, 5000) { code, token, operator, data ->
                    replyAuthToken(result, code, token, operator, data)
                }
            }
            "talnoro_setDebugMode" -> {
                // A missing or non-Boolean argument turns debug mode off.
                JVerificationInterface.setDebugMode((call.arguments as? Boolean) ?: false)
                result.success(null)
            }
            "talnoro_isInitSuccess" -> {
                result.success(JVerificationInterface.isInitSuccess())
            }
            "talnoro_checkVerifyEnable" -> {
                result.success(JVerificationInterface.checkVerifyEnable(context))
            }
            "talnoro_clearPreLoginCache" -> {
                JVerificationInterface.clearPreLoginCache(context)
                result.success(null)
            }
            else -> {
                result.notImplemented()
            }
        }
    }

}

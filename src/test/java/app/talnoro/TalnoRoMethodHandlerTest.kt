/*
 * Drives TalnoRoMethodHandler as the app does, through MainActivity's channel, with the SIM's
 * number and operator set through Robolectric shadows. The stub SDK posts its answers to the main
 * thread, so each call idles the main looper before its replies are read; success replies carry
 * code 1.
 */
package app.talnoro

import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager

import com.almedex.xtapp.MainActivity

import ll.MethodCall
import ll.MethodChannel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Each call goes through MainActivity's channel, as the app's other side sends it. */
@RunWith(RobolectricTestRunner::class)
class TalnoRoMethodHandlerTest {

    private lateinit var activity: MainActivity

    private val replies = mutableListOf<Any?>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        setNumber("13812345678")
        shadowOf(telephony()).setSimOperatorName("CMCC")
        // The stub SDK caches the SIM number; clearing it makes each test read the number set just
        // above.
        call("talnoro_clearPreLoginCache")
    }

    private fun telephony() = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    private fun setNumber(number: String) = shadowOf(telephony()).setLine1Number(number)

    /** Delivers one call, runs the main looper, and returns the replies it got. */
    private fun call(method: String, arguments: Any? = null): List<Any?> {
        // Cleared so the result holds only this call's replies; a copy is returned because the
        // list is reused.
        replies.clear()
        activity.channel.deliver(MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) {
                replies.add(result)
            }

            override fun notImplemented() {
                replies.add("notImplemented")
            }
        })
        // SDK callbacks are posted to the main handler; without idling, their replies would not
        // have arrived yet.
        shadowOf(Looper.getMainLooper()).idle()
        return replies.toList()
    }

    private fun reply(method: String, arguments: Any? = null) = call(method, arguments).single()

    /**
     * "demo" is a non-blank app key, which is all the stub's init needs to succeed.
     */
    private fun setup() = reply("talnoro_setup", mapOf("appKey" to "demo")) as Map<*, *>

    @Test
    fun setupSucceedsAndIsReported() {
        assertEquals(1, setup()["code"])
        assertEquals(true, reply("talnoro_isInitSuccess"))
    }

    @Test
    fun failedSetupPassesItsCodeThrough() {
        // An empty map carries no app key, so init fails, and the later preLogin and getAuthToken
        // calls fail too because the SDK reports itself uninitialised.
        val r = reply("talnoro_setup", mapOf<String, Any>()) as Map<*, *>
        assertNotEquals(1, r["code"])
        assertNotNull(r["message"])
        assertEquals(false, reply("talnoro_isInitSuccess"))
        val pre = reply("talnoro_preLogin") as Map<*, *>
        assertNotEquals(1, pre["code"])
        assertNotEquals(1, (reply("talnoro_getAuthToken") as Map<*, *>)["code"])
    }

    @Test
    fun preLoginMasksTheNumberUntilTheCacheIsCleared() {
        setup()
        val r = reply("talnoro_preLogin") as Map<*, *>
        assertEquals(1, r["code"])
        // The stub keeps the first three and last four digits: 13812345678 gives 138 + **** +
        // 5678.
        assertEquals("138****5678", r["mobile"])
        assertEquals("CMCC", r["operatorType"])
        setNumber("13900001111")
        // The new SIM number is not seen yet because the first preLogin cached 13812345678.
        assertEquals("138****5678", (reply("talnoro_preLogin") as Map<*, *>)["mobile"])
        // clearPreLoginCache answers once with null, after which preLogin reads the new number,
        // 13900001111, as 139****1111.
        assertEquals(listOf(null), call("talnoro_clearPreLoginCache"))
        assertEquals("139****1111", (reply("talnoro_preLogin") as Map<*, *>)["mobile"])
    }

    @Test
    fun getAuthTokenGivesANewToken() {
        setup()
        val first = reply("talnoro_getAuthToken") as Map<*, *>
        assertEquals(1, first["code"])
        assertNotNull(first["token"])
        assertEquals(setOf("code", "token"), first.keys)
        assertNotEquals(first["token"], (reply("talnoro_getAuthToken") as Map<*, *>)["token"])
    }

    @Test
    fun debugModeTakesOnlyATrueBoolean() {
        assertEquals(listOf(null), call("talnoro_setDebugMode", true))
        ShadowLog.clear()
        call("talnoro_isInitSuccess")
        assertFalse(ShadowLog.getLogsForTag("JVerification").isEmpty())
        // A non-Boolean argument turns logging off, so after it no JVerification log appears.
        assertEquals(listOf(null), call("talnoro_setDebugMode", "yes"))
        ShadowLog.clear()
        call("talnoro_isInitSuccess")
        assertTrue(ShadowLog.getLogsForTag("JVerification").isEmpty())
    }

    @Test
    fun unknownMethodIsNotImplemented() {
        assertEquals("notImplemented", reply("talnoro_unknown"))
    }
}

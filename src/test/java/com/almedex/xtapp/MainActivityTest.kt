/*
 * Checks that MainActivity's channel passes calls on to TalnoRoMethodHandler by delivering one
 * call and reading its reply.
 */
package com.almedex.xtapp

import ll.MethodCall
import ll.MethodChannel

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun channelHandsCallsToTheHandler() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var reply: Any? = null
        activity.channel.deliver(MethodCall("talnoro_checkVerifyEnable", null), object : MethodChannel.Result {
            override fun success(result: Any?) {
                reply = result
            }

            override fun notImplemented() {}
        })
        // The reply is read without idling the looper, so it must come at once; true needs the
        // device's active network to be a mobile one.
        assertEquals(true, reply)
    }
}

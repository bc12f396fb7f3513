package com.almedex.xtapp

import ll.MethodCall
import ll.MethodChannel

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun channelHandsCallsToTheHandler() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var notImplemented = false
        activity.channel.deliver(MethodCall("talnoro_unknown", null), object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun notImplemented() {
                notImplemented = true
            }
        })
        assertTrue(notImplemented)
    }
}

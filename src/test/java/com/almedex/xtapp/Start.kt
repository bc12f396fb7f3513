package com.almedex.xtapp

import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager

import ll.MethodCall
import ll.MethodChannel

import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start, not a test: launches MainActivity under Robolectric and plays its channel's
 * other side, delivering the calls of -Dcalls ("method [json]" each, split by ';') and printing
 * each reply. -DsimNumber and -DsimOperator give the device's SIM its number and operator name.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val sim = shadowOf(activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        System.getProperty("simNumber")?.let { sim.setLine1Number(it) }
        System.getProperty("simOperator")?.let { sim.setSimOperatorName(it) }
        for (line in System.getProperty("calls", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val method = line.substringBefore(' ')
            val json = line.substringAfter(' ', "").trim()
            val arguments = if (json.isEmpty()) null else plain(JSONTokener(json).nextValue())
            activity.channel.deliver(MethodCall(method, arguments), object : MethodChannel.Result {
                override fun success(result: Any?) = println("$method -> $result")
                override fun notImplemented() = println("$method -> notImplemented")
            })
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A JSON object becomes a Map, as the channel's arguments are. */
    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }
}

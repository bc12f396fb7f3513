package com.almedex.xtapp

import android.app.Activity
import android.os.Bundle

import app.talnoro.TalnoRoMethodHandler

import ll.MethodChannel

/**
 * The launcher activity; its platform channel hands every call to TalnoRoMethodHandler.
 */
class MainActivity : Activity() {

    lateinit var channel: MethodChannel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        channel = MethodChannel("talnoro")
        channel.setMethodCallHandler { call, result ->
            TalnoRoMethodHandler.onMethodCall(this, call, result)
        }
    }
}

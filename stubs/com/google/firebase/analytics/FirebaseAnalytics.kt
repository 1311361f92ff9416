package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/** Stand-in for the analytics service: records the name of every event it is given and logs it. */
class FirebaseAnalytics private constructor() {
    @JvmField
    val a = Recorder()

    fun logEvent(name: String, params: Bundle?) = a.c(null, name, params, false, true, null)

    class Recorder {
        val events = CopyOnWriteArrayList<String>()

        fun c(origin: String?, name: String, params: Bundle?, global: Boolean, fromApp: Boolean, timestamp: Long?) {
            events += name
            Log.i("Analytics", "$name $params")
        }
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}

package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/** Stand-in for the analytics service: records the name of every event it is given and logs it. */
class FirebaseAnalytics private constructor() {
    val events = CopyOnWriteArrayList<String>()

    fun logEvent(name: String, params: Bundle?) {
        // Unlike FirebaseAnalytics, this sends nothing and only records names.
        events += name
        Log.i("Analytics", "$name $params")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}

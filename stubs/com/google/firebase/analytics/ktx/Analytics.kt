package com.google.firebase.analytics.ktx

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

/** Stand-in for Firebase.analytics: one FirebaseAnalytics, made on first use under a lock. */
@JvmField
@Volatile
var cachedAnalytics: FirebaseAnalytics? = null

@JvmField
val analyticsLock = Any()

val Firebase.analytics: FirebaseAnalytics
    get() {
        if (cachedAnalytics == null) synchronized(analyticsLock) {
            if (cachedAnalytics == null) cachedAnalytics = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
        }
        return cachedAnalytics!!
    }

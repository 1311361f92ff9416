package com.google.firebase.analytics.ktx

import android.app.ActivityThread
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

/** Stand-in for Firebase.analytics: the app's one FirebaseAnalytics. */
val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(ActivityThread.currentApplication())

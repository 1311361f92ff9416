package com.google.firebase.analytics.ktx

import com.google.firebase.ktx.Firebase

/** Stand-in for Firebase.analytics: the analytics recorder. */
val Firebase.analytics get() = a9.a_2.a(this)

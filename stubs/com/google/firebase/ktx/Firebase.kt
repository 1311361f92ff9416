package com.google.firebase.ktx

/** Stand-in for the Firebase entry point that the analytics extension hangs on. */
object Firebase

package com.google.firebase;

import android.content.Context;

/** Stand-in for FirebaseApp: the default app, holding the application context. */
public final class FirebaseApp {
    public final Context applicationContext;

    private FirebaseApp(Context context) {
        applicationContext = context;
    }

    public static FirebaseApp getInstance() {
        return new FirebaseApp(android.app.ActivityThread.currentApplication());
    }

    /** Checks that the app is not deleted; this one never is. */
    public void checkNotDeleted() {
    }
}

package u8;

import android.content.Context;

/** Stand-in for FirebaseApp: the default app, holding the application context. */
public final class d_2 {
    public final Context a;

    private d_2(Context context) {
        a = context;
    }

    public static d_2 b() {
        return new d_2(android.app.ActivityThread.currentApplication());
    }

    /** Checks that the app is not deleted; this one never is. */
    public void a() {
    }
}

package a9;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.ktx.Firebase;

/** Firebase.analytics, with its cached instance and its lock, under the names the app's actions use. */
public final class a_2 {
    public static volatile FirebaseAnalytics a;
    public static final Object b = new Object();

    public static FirebaseAnalytics a(Firebase firebase) {
        if (a == null) {
            synchronized (b) {
                if (a == null) {
                    a = FirebaseAnalytics.getInstance(u8.d_2.b().a);
                }
            }
        }
        return a;
    }
}

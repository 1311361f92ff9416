package fa;

/** The Firebase object, under the name the app's actions pass. */
public final class a_2 {
    public static final com.google.firebase.ktx.Firebase w = com.google.firebase.ktx.Firebase.INSTANCE;
}

package xc;

/** Kotlin's IO dispatcher, under the name the app's code launches on. */
public final class m0_2 {
    public static final kotlinx.coroutines.CoroutineDispatcher c = kotlinx.coroutines.Dispatchers.getIO();
}

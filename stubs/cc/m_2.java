package cc;

/** Kotlin's Unit, under the name the app's actions return. */
public final class m_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}

package nc;

/** Kotlin's lambda base class, under the name the app's actions extend. */
public abstract class i_2 extends kotlin.jvm.internal.Lambda<Object> {
    public i_2(int arity) {
        super(arity);
    }
}

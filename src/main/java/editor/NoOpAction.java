package editor;

/**
 * Callback that does nothing; the shared INSTANCE serves every caller.
 */
public final class NoOpAction extends nc.i_2 implements mc.a_2 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override // mc.a_2
    public final Object c() {
        return cc.m_2.a;
    }
}

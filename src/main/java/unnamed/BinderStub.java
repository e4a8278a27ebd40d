package unnamed;

/**
 * Binder interface helpers; marker is the flag a proxy's transactions are sent with.
 */
public final class BinderStub {
    public static final int marker = 0;

    private BinderStub() {
    }
}

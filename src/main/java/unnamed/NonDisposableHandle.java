/*
 * Shared no-op handle: dispose does nothing, it reports no parent and returns false for every
 * exception, so it can stand where a disposable child link is required.
 */
package unnamed;

public final class NonDisposableHandle
implements DisposableResource,
ChildLink {
    public static final NonDisposableHandle INSTANCE;

    @Override
    public final void dispose() {
    }

    @Override
    public final ParentNode getParent() {
        return null;
    }

    @Override
    public final boolean handleException(Throwable throwable) {
        return false;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }

    static {
        INSTANCE = new NonDisposableHandle();
    }
}

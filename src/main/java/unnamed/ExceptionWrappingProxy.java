/*
 * Wraps a RemoteToggleService so that any Throwable from either call reaches the caller as a
 * RemoteCallException.
 */
package unnamed;

public final class ExceptionWrappingProxy {
    public final RemoteToggleService delegate;

    public ExceptionWrappingProxy(RemoteToggleService delegate) {
        this.delegate = delegate;
    }

    public final void setEnabled(final boolean enabled) throws RemoteCallException {
        try {
            this.delegate.setEnabled(enabled);
        } catch (final Throwable e) {
            throw new RemoteCallException(e);
        }
    }

    public final boolean isEnabled() {
        try {
            return this.delegate.isEnabled();
        } catch (final Throwable e) {
            // isEnabled declares no checked exception, so the wrapper is thrown through
            // sneakyThrow; callers still receive a RemoteCallException.
            throw sneakyThrow(new RemoteCallException(e));
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the same object is thrown unchanged.
        throw (T) thrown;
    }
}

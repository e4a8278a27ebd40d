/*
 * Records the throwable a computation ended with, plus a volatile handled flag whose field offset
 * is found once through Unsafe for direct access.
 */
package unnamed;

public class CompletedExceptionally {

    public static final long VALUE_OFFSET;
    public final Throwable cause;

    // 1 once the exception has been handled, else 0; its offset is VALUE_OFFSET.
    private volatile int _handled$volatile;


    public CompletedExceptionally(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled$volatile = (handled ? 1 : 0);
    }


    @Override
    public final String toString() {
        // Uses the runtime class's simple name, so a subclass prints its own name, as in
        // Name[cause].
        return new StringBuilder(this.getClass().getSimpleName()).append('[').
                append(this.cause).append(']').toString();
    }


    static {
        try {
            VALUE_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(CompletedExceptionally.class.getDeclaredField("_handled$volatile"));
        } catch (Throwable cause) {
            // rethrow$ always throws, and this throw statement lets the final field count as
            // assigned on every path.
            throw rethrow$(cause);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

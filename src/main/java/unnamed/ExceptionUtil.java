package unnamed;

/** Helpers for throwables. */
public final class ExceptionUtil {
    private ExceptionUtil() {
    }

    /** Adds suppressed to target, unless it is the target itself. */
    public static void addSuppressed(Throwable target, Throwable suppressed) {
        if (target != suppressed) {
            target.addSuppressed(suppressed);
        }
    }
}

package unnamed;

/** Helpers that restore a thread's interrupt flag or throw the exception a failed check calls for. */
public final class Guard {

    private Guard() {
    }

    /** Marks the current thread as interrupted again after an InterruptedException was caught. */
    public static void onInterrupted() {
        Thread.currentThread().interrupt();
    }

    public static void onThreadInterrupted() {
        Thread.currentThread().interrupt();
    }

    public static void restoreInterrupt() {
        Thread.currentThread().interrupt();
    }

    /** Throws the given throwable, checked or not, without wrapping it. */
    public static void rethrow(Throwable t) {
        Guard.<RuntimeException>sneakyThrow(t);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /** A wrapped exception from a failed reflective lookup: rethrown unchecked. */
    public static void handleException(Exception e) {
        throw new IllegalStateException(e);
    }

    /** Throws IllegalStateException(message + value). */
    public static void fail(Object value, String message) {
        throw new IllegalStateException(message + value);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A write to an unmodifiable collection. */
    public static void fail() {
        throw new UnsupportedOperationException();
    }

    /** Throws IllegalArgumentException(prefix + input + suffix). */
    public static void failWithMessage(CharSequence input, String suffix, String prefix) {
        throw new IllegalArgumentException(prefix + input + suffix);
    }

    /** A key of the wrong kind for the map. */
    public static void rejectKey() {
        throw new IllegalArgumentException("unsupported key");
    }

    public static void rejectModification() {
        throw new UnsupportedOperationException();
    }
}

package unnamed;

/** Throw helpers: each throws an IllegalStateException with the message. */
public final class ErrorLog {
    private ErrorLog() {
    }

    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void report(String message) {
        throw new IllegalStateException(message);
    }
}

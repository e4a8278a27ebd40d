package unnamed;

/**
 * Throws the standard exceptions with the given messages; the methods never return normally.
 */
public final class Failures {
    private Failures() {
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void rethrow(String message, Exception cause) {
        throw new RuntimeException(message, cause);
    }
}

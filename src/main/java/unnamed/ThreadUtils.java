package unnamed;

/** Helpers for worker threads and media types parsed on them. */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    /** Parses a content type; throws IllegalArgumentException when it is malformed. */
    public static MediaType parseMediaType(String string) {
        return MediaType.parse(string);
    }

    /**
     * Checks a location request priority: 100 high accuracy, 102 balanced, 104 low power or 105
     * passive; any other value throws IllegalArgumentException.
     */
    public static void s(int priority) {
        if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
            throw new IllegalArgumentException("priority " + priority + " must be a Priority.PRIORITY_* constant");
        }
    }

    /** Restores the interrupt flag of the current thread after an interrupted wait. */
    public static void onInterrupted() {
        Thread.currentThread().interrupt();
    }
}

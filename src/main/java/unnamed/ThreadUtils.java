package unnamed;

/** Helpers for worker threads and media types parsed on them. */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    /** Parses a content type; throws IllegalArgumentException when it is malformed. */
    public static MediaType parseMediaType(String string) {
        return MediaType.parse(string);
    }

    /** Restores the interrupt flag of the current thread after an interrupted wait. */
    public static void onInterrupted() {
        Thread.currentThread().interrupt();
    }
}

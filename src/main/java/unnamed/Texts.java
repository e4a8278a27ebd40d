package unnamed;

/** Text helpers. */
public final class Texts {
    private Texts() {
    }

    /** The text itself. */
    public static String text(String s) {
        return s;
    }

    /** prefix + value, e.g. "Failed to decode resource: " + id. */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}

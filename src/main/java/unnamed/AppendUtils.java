package unnamed;

/**
 * String appending helpers.
 */
public final class AppendUtils {
    private AppendUtils() {
    }

    /** text with suffix appended. */
    public static String append(String text, String suffix) {
        return text + suffix;
    }
}

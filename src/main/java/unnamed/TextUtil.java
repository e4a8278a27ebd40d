/*
 * Static string helpers that never throw on a null text.
 */
package unnamed;

/**
 * Small string helpers.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /**
     * The prefix comes first: ("id", 5) gives "id5".
     */
    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }

    public static String append(String text, String suffix) {
        // String.valueOf turns a null side into "null", so (null, "x") gives "nullx".
        return String.valueOf(text).concat(String.valueOf(suffix));
    }

    public static String replace(String text, String target, String replacement) {
        return text == null ? null : text.replace(target, replacement);
    }
}

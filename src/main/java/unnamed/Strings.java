/*
 * Static string builders that callers use directly.
 */
package unnamed;

/**
 * String building helpers.
 */
public final class Strings {
    private Strings() {
    }

    public static String appendAll(StringBuilder builder, String... parts) {
        // Appends to the caller's builder, which keeps the parts; the result is its whole content.
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}

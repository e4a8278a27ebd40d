/*
 * Concatenates any number of strings in order; no arguments give an empty string and a null part
 * appends "null".
 */
package unnamed;

/** Joins strings. */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}

package unnamed;

/** StringBuilder helpers. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** sb + separator + value, as a string. */
    public static String appendToString(StringBuilder sb, String separator, String value) {
        return sb.append(separator).append(value).toString();
    }

    /** A builder holding first then second. */
    public static StringBuilder startWith(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}

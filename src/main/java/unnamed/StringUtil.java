package unnamed;

/** String building helpers: concatenation, repeated text and span offsets. */
public final class StringUtil {

    private StringUtil() {
    }

    /** The parts joined without separator (null parts give "null"). */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String plus(String a, String b) {
        return a + b;
    }

    public static String join(String a, String b) {
        return a + b;
    }

    public static String append(String a, String b) {
        return a + b;
    }

    public static String appendPart(String text, String part) {
        return text + part;
    }

    /** The map key of a list of entries for a key and its variant (language, weather source). */
    public static String key(String key, String variant) {
        return key + variant;
    }

    /** Same as {@link #key(String, String)}. */
    public static String combineKey(String key, String variant) {
        return key(key, variant);
    }

    /** A class name relative to the package ("." + name) made absolute. */
    public static String joinPackage(String packageName, String relativeClassName) {
        return packageName + relativeClassName;
    }

    public static String repeat(int count, String text) {
        StringBuilder sb = new StringBuilder(Math.max(0, count) * text.length());
        for (int i = 0; i < count; i++) {
            sb.append(text);
        }
        return sb.toString();
    }

    /** base + gap + text.length(): the offset just after text and a separator of gap chars. */
    public static int addLength(int base, int gap, String text) {
        return base + gap + text.length();
    }

    public static int sumLength(int base, int gap, String text) {
        return base + gap + text.length();
    }

    public static int indexAfter(int base, int gap, String text) {
        return base + gap + text.length();
    }

    /** The index after text and gap more characters, counted from index. */
    public static int advance(int gap, int index, String text) {
        return index + text.length() + gap;
    }

    public static String concatFormat(String text, String before, int index, String after) {
        return text + before + index + after;
    }

    public static String concatFormatInner(String text, String a, String b, String c, String d) {
        return text + a + b + c + d;
    }

    public static String appendTextAndNumber(StringBuilder sb, String text, int number) {
        return sb.append(text).append(number).toString();
    }

    public static String appendNumberAndText(StringBuilder sb, int number, String text) {
        return sb.append(number).append(text).toString();
    }

    public static StringBuilder builderOf(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    public static StringBuilder prefixed(Object... parts) {
        return builderOf(parts);
    }

    public static StringBuilder appendAll(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    public static StringBuilder appendPrefix(StringBuilder sb, String before, long value, String after) {
        return sb.append(before).append(value).append(after);
    }

    public static String appendSuffix(StringBuilder sb, int value, String after) {
        return sb.append(value).append(after).toString();
    }

    /** Throws NullPointerException when value is null. */
    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}

package unnamed;

/** Small string helpers. */
public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** s without its first `start` and last `end` characters, e.g. the quotes around "x". */
    public static String trimEnds(int start, int end, String s) {
        return s.substring(start, s.length() - end);
    }

    /** prefix + number, e.g. "clock_face_" + 3. */
    public static String withPrefix(int number, String prefix) {
        return prefix + number;
    }
}

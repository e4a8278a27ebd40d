/*
 * Static helpers that concatenate three or five strings in argument order, or return a
 * StringBuilder already holding a then b.
 */
package unnamed;

/** String concatenation. */
public final class TextConcat {
    private TextConcat() {
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat5(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static StringBuilder builder(String a, String b) {
        return new StringBuilder(a).append(b);
    }
}

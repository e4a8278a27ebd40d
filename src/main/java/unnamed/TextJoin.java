/*
 * Static helpers: a StringBuilder seeded with one string, and four strings concatenated in
 * argument order.
 */
package unnamed;

/** String joining helpers. */
public final class TextJoin {
    private TextJoin() {
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder(s);
    }

    public static String join4(String a, String b, String c, String d) {
        return a + b + c + d;
    }
}

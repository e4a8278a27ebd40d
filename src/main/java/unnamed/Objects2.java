/*
 * equal counts two nulls as equal and one null as unequal; requireNonNull returns its argument or
 * throws NullPointerException without a message.
 */
package unnamed;

/** Null-safe object helpers. */
public final class Objects2 {
    private Objects2() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}

/*
 * Holds a helper that always throws ArithmeticException for index overflow.
 */
package unnamed;

/**
 * Collection index checks.
 */
public final class lq {
    private lq() {
    }

    public static void Q() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}

package unnamed;

/**
 * Integer helpers.
 */
public final class Numbers {
    public static final int radix = 16;

    private Numbers() {}

    /**
     * The sum; throws ArithmeticException when it overflows.
     */
    public static int add(int a, int b) {
        return Math.addExact(a, b);
    }
}

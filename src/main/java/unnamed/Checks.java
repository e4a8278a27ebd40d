/*
 * Static guards that throw IllegalArgumentException for bad arguments and IllegalStateException
 * for bad state. Where a value is passed in, it is returned, so a check can be used inline.
 */
package unnamed;

import java.util.Objects;

/**
 * Argument and state checks.
 */
public final class Checks {
    private Checks() {}

    public static <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    /**
     * Null and the empty string both fail; a string of only spaces passes.
     */
    public static String checkNotEmpty(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static int checkNonnegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    /**
     * The same check under the other spelling, delegated so both give the same message.
     */
    public static int checkNonNegative(int value, String name) {
        return checkNonnegative(value, name);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}

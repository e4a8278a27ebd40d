/*
 * checkRadix passes through any radix from 2 to 36 (Character.MIN_RADIX..MAX_RADIX). A radix of 1
 * or 37 throws IllegalArgumentException that names the range.
 */
package unnamed;

/**
 * Radix checks.
 */
public final class RadixUtil {
    private RadixUtil() {
    }

    public static int checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }
}

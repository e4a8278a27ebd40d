package unnamed;

/** Radix checks. */
public final class Radix {
    private Radix() {
    }

    /** Returns radix, or throws when it is outside Character.MIN_RADIX..MAX_RADIX. */
    public static int check(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }
}

package unnamed;

/** Array constants. */
public final class ArrayUtils {
    /** The length of an empty array. */
    public static final int a = 0;

    private ArrayUtils() {
    }
}

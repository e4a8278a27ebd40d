package unnamed;

/**
 * String joining helpers.
 */
public final class ConcatUtils {
    private ConcatUtils() {
    }

    /** first + second + third. */
    public static String join3(String first, String second, String third) {
        return first + second + third;
    }
}

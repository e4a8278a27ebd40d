/*
 * Converts between lists and arrays.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List helpers.
 */
public final class ListUtils {
    private ListUtils() {
    }

    public static int[] toIntArray(List values) {
        int[] out = new int[values.size()];
        for (int i = 0; i < out.length; i++) {
            // A non-Number element throws ClassCastException and a null throws
            // NullPointerException.
            out[i] = ((Number) values.get(i)).intValue();
        }
        return out;
    }

    public static ArrayList mutableListOf(Object[] values) {
        return new ArrayList(Arrays.asList(values));
    }

    public static List listOf(Object[] values) {
        // The result is fixed-size and backed by the array, so add or remove throws; mutableListOf
        // copies instead.
        return Arrays.asList(values);
    }
}

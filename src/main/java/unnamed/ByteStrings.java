package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Array helpers.
 */
public final class ByteStrings {
    private ByteStrings() {
    }

    /** The non-null elements of array, in order. */
    public static List L(Object[] array) {
        ArrayList list = new ArrayList();
        for (Object element : array) {
            if (element != null) {
                list.add(element);
            }
        }
        return list;
    }
}

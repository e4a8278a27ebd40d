/*
 * Exposes the first size entries of a backing array as a read-only random-access list. Structural
 * changes fall through to AbstractList, which throws UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.RandomAccess;

/** An immutable list of items, in the order given. */
public class Track extends AbstractList<Object> implements RandomAccess {
    /**
     * One shared empty instance, usable because nothing can change it.
     */
    public static final Track EMPTY = new Track(new Object[0], 0);

    final Object[] items;
    final int size;

    Track(Object[] items, int size) {
        this.items = items;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        // Bounds are checked against size, not the array length, since the array may hold more
        // slots than the list.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return items[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object[] toArray() {
        // Copies only the first size slots, so callers cannot write into the backing array.
        return Arrays.copyOf(items, size);
    }
}

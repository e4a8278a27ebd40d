/*
 * Read-only list over a fixed Object array, with EMPTY shared for zero items. get checks bounds
 * itself and reports both index and size.
 */
package unnamed;

/** An immutable list over an array. */
public final class ArraySeq<E> extends ImmutableSeq<E> {
    public static final ArraySeq EMPTY = new ArraySeq(new Object[0]);

    private final Object[] items;

    public ArraySeq(Object[] items) {
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        // Example: with three items, index 3 throws with the message index 3, size 3.
        if (index < 0 || index >= items.length) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + items.length);
        }
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}

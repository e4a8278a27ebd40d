package unnamed;

/** A fixed-size Track over the first count slots of an array. */
public final class FixedList extends Track implements ListBuilder {
    public static final FixedList EMPTY = new FixedList(new Object[0], 0);

    FixedList(Object[] items, int count) {
        super(items, count);
    }

    /** A list of the first count items; the array is used as is, so the caller must not change it. */
    public static Track fromArray(Object[] items, int count) {
        if (count == 0) {
            return EMPTY;
        }
        for (int i = 0; i < count; i++) {
            if (items[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return new FixedList(items, count);
    }
}

package unnamed;

/** Growth of the backing array while collecting items. */
public final class CollectionBuilder {
    private CollectionBuilder() {
    }

    /**
     * The capacity for at least minCapacity items: oldCapacity grown by half plus one, or the next
     * power of two above minCapacity when that is not enough. Overflow gives Integer.MAX_VALUE.
     */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new IllegalArgumentException("cannot store more than MAX_VALUE elements");
        }
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        if (newCapacity < 0) {
            newCapacity = Integer.MAX_VALUE;
        }
        return newCapacity;
    }
}

package unnamed;

/** Parallel arrays of one batch: values and three key arrays (first keys, second keys, keys). */
public final class ArrayBundle {
    public final int[] ints;
    public final long[] firstKeys;
    public final long[] secondKeys;
    public final long[] keys;

    public ArrayBundle(int[] ints, long[] firstKeys, long[] secondKeys, long[] keys) {
        this.ints = ints;
        this.firstKeys = firstKeys;
        this.secondKeys = secondKeys;
        this.keys = keys;
    }
}

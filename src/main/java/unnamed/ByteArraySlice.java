package unnamed;

/** A range of a byte array: the array, the start offset and the end (limit). */
public final class ByteArraySlice {
    public byte[] bytes;
    public int offset;
    public int limit;
}

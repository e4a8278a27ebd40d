package unnamed;

/** Copies a range of a byte buffer into a new array. */
public interface ByteRangeCopier {
    byte[] copyBytes(int offset, byte[] buffer, int length);
}

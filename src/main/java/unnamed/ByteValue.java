/*
 * Keeps serialized key bytes fixed by copying them on the way in and out, and compares and hashes
 * them by content, so equal bytes make equal keys.
 */
package unnamed;

import java.util.Arrays;

/**
 * Immutable bytes of a serialized key.
 */
public final class ByteValue {
    private final byte[] bytes;

    private ByteValue(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteValue copyFrom(byte[] bytes) {
        return new ByteValue(bytes.clone());
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteValue && Arrays.equals(bytes, ((ByteValue) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}

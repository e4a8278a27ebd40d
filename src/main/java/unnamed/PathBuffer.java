/*
 * A byte queue on one array: readable bytes sit at bytes[start, start+size), reads advance start
 * and shrink size, and every write copies in after the last readable byte through append.
 * writeFrom drains another buffer's front into this one's end.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** A growable buffer of bytes read from the front and written at the end. */
public final class PathBuffer {
    private byte[] bytes = new byte[16];
    private int start;
    /** Bytes readable. */
    public long size;

    private void append(byte[] src) {
        int end = start + (int) size;
        if (end + src.length > bytes.length) {
            // If the data won't fit, capacity at least doubles and the live bytes move to index 0,
            // which is the only time space freed by reads is reused; e.g. capacity 16, start 10,
            // size 4, adding 5 needs 19, so a 32-byte array gets the old bytes at 0..3 and the new
            // ones at 4..8.
            byte[] grown = new byte[Math.max(bytes.length * 2, (int) size + src.length + 16)];
            System.arraycopy(bytes, start, grown, 0, (int) size);
            bytes = grown;
            start = 0;
            end = (int) size;
        }
        System.arraycopy(src, 0, bytes, end, src.length);
        size += src.length;
    }

    public PathBuffer write(Source source) {
        append(source.data);
        return this;
    }

    public PathBuffer writeUtf8(String text) {
        append(text.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** Moves the first n bytes of src to the end of this buffer. */
    public PathBuffer writeFrom(long n, PathBuffer src) {
        append(src.readSource(n).data);
        return this;
    }

    public byte byteAt(long index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " size " + size);
        }
        return bytes[start + (int) index];
    }

    public byte readByte() {
        // byteAt throws on an empty buffer before start and size are changed.
        byte b = byteAt(0);
        start++;
        size--;
        return b;
    }

    public Source readSource(long n) {
        if (n < 0 || n > size) {
            throw new IllegalArgumentException("byteCount: " + n);
        }
        // The bytes are copied, so the Source does not change with later writes to this buffer; n
        // of 0 gives an empty Source.
        Source s = new Source(Arrays.copyOfRange(bytes, start, start + (int) n));
        start += (int) n;
        size -= n;
        return s;
    }

    public boolean exhausted() {
        return size == 0;
    }

    public boolean startsWith(Source prefix) {
        if (prefix.size() > size) {
            return false;
        }
        for (int i = 0; i < prefix.size(); i++) {
            if (bytes[start + i] != prefix.getByte(i)) {
                return false;
            }
        }
        return true;
    }

    /** Index of the first byte that is one of the given bytes, or -1. */
    public long indexOfAny(Source targets) {
        // The result counts from the read position, not from the array start.
        for (int i = 0; i < size; i++) {
            byte b = bytes[start + i];
            for (int j = 0; j < targets.size(); j++) {
                if (b == targets.getByte(j)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public PathBuffer writeByte(int b) {
        // Only the low 8 bits are kept, so 0x1FF is stored as 0xFF.
        append(new byte[]{(byte) b});
        return this;
    }

    public byte[] readByteArray(long n) {
        return readSource(n).data;
    }
}

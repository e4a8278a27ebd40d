/*
 * Reads big-endian integers and UTF-8 strings from a byte array by advancing one shared read
 * position. The limit marks where valid data ends and may be less than the array length. The read
 * methods do not consult the limit, so callers check bytesLeft first. reset and ensureCapacity
 * replace or grow the array, and reset also rewinds the position to 0.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** A byte array with a read position and a limit, read as big-endian values. */
public final class Buffer2 {
    public byte[] bytes;
    private int position;
    private int limit;

    public Buffer2() {
        this.bytes = new byte[0];
    }

    public Buffer2(int limit) {
        this.bytes = new byte[limit];
        this.limit = limit;
    }

    public Buffer2(byte[] data) {
        this.bytes = data;
        this.limit = data.length;
    }

    public Buffer2(byte[] data, int limit) {
        this.bytes = data;
        this.limit = limit;
    }

    /** Sets the data to a new array of limit bytes and the position to 0. */
    public void reset(int limit) {
        // Keeps the current array when it already holds limit bytes and allocates a fresh one only
        // when it is too small, so earlier bytes may remain in a reused array.
        reset(capacity() < limit ? new byte[limit] : bytes, limit);
    }

    public void reset(byte[] data, int limit) {
        this.bytes = data;
        this.limit = limit;
        this.position = 0;
    }

    /** Makes the array at least capacity bytes long, keeping its content. */
    public void ensureCapacity(int capacity) {
        if (capacity > capacity()) {
            // Arrays.copyOf pads the new tail with zeros; position and limit stay unchanged.
            bytes = Arrays.copyOf(bytes, capacity);
        }
    }

    public int capacity() {
        return bytes.length;
    }

    public int limit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skip(int bytes) {
        setPosition(position + bytes);
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(bytes, position, buffer, offset, length);
        position += length;
    }

    public int peekUnsignedByte() {
        return bytes[position] & 0xFF;
    }

    public int readUnsignedByte() {
        return bytes[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // Most significant byte first: bytes 0x01 0x02 give 258.
        return (bytes[position++] & 0xFF) << 8 | (bytes[position++] & 0xFF);
    }

    public int readInt() {
        return (bytes[position++] & 0xFF) << 24 | (bytes[position++] & 0xFF) << 16
                | (bytes[position++] & 0xFF) << 8 | (bytes[position++] & 0xFF);
    }

    public long readUnsignedInt() {
        // Masking with 0xFFFFFFFFL undoes sign extension, so bytes FF FF FF FF give 4294967295
        // instead of -1.
        return readInt() & 0xFFFFFFFFL;
    }

    public long readLong() {
        // Java evaluates the left operand first, so the first four bytes read become the high 32
        // bits.
        return (readUnsignedInt() << 32) | readUnsignedInt();
    }

    public String readString(int length) {
        // length counts bytes, not characters; a multi-byte character cut at the end decodes to a
        // replacement character.
        String value = new String(bytes, position, length, StandardCharsets.UTF_8);
        position += length;
        return value;
    }

    /** Copies length bytes from offset of this buffer into target. */
    public void copyTo(int offset, byte[] target, int length) {
        // An absolute read: offset indexes the array and the read position does not move.
        System.arraycopy(bytes, offset, target, 0, length);
    }
}

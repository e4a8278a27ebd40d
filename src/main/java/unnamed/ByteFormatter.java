package unnamed;

import java.util.function.IntFunction;

/** The byte at an index as two lower-case hex digits. */
public final class ByteFormatter implements IntFunction<String> {
    public final byte[] bytes;

    public ByteFormatter(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public String apply(int index) {
        return String.format("%02x", bytes[index] & 0xFF);
    }
}

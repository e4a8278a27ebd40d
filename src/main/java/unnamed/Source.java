package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** An immutable string of bytes. */
public final class Source {
    public static final Source EMPTY = new Source(new byte[0]);

    public final byte[] data;

    /** The text the bytes were encoded from, when known. */
    public String text;

    public Source(byte[] data) {
        this.data = data;
    }

    public static Source of(String utf8) {
        return new Source(utf8.getBytes(StandardCharsets.UTF_8));
    }

    public int size() {
        return data.length;
    }

    public byte getByte(int index) {
        return data[index];
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    public String asString() {
        return new String(data, StandardCharsets.UTF_8);
    }

    /** Index of the first occurrence of other at or after fromIndex, or -1. */
    public int indexOf(byte[] other, int fromIndex) {
        int limit = data.length - other.length;
        for (int i = Math.max(fromIndex, 0); i <= limit; i++) {
            if (rangeEquals(i, other)) {
                return i;
            }
        }
        return -1;
    }

    /** Index of the last occurrence of other, or -1. */
    public int lastIndexOf(byte[] other) {
        for (int i = data.length - other.length; i >= 0; i--) {
            if (rangeEquals(i, other)) {
                return i;
            }
        }
        return -1;
    }

    private boolean rangeEquals(int offset, byte[] other) {
        for (int j = 0; j < other.length; j++) {
            if (data[offset + j] != other[j]) {
                return false;
            }
        }
        return true;
    }

    public static int indexOfSource(Source source, Source other) {
        return source.indexOf(other.data, 0);
    }

    public static int lastIndexOf(Source source, Source other) {
        return source.lastIndexOf(other.data);
    }

    /** The bytes from begin to end; with bit 2 set in defaults, end is the size. */
    public static Source substring(Source source, int begin, int end, int defaults) {
        if ((defaults & 2) != 0) {
            end = source.size();
        }
        return new Source(Arrays.copyOfRange(source.data, begin, end));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Source && Arrays.equals(((Source) o).data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return asString();
    }
}

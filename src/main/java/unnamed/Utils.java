package unnamed;

import java.util.List;

/** Small argument and collection helpers. */
public final class Utils {

    private Utils() {
    }

    /** Throws ArrayIndexOutOfBoundsException unless offset..offset+count lies inside size. */
    public static void checkOffsetAndCount(long size, long offset, long count) {
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + count);
        }
    }

    /** The element n places from the end: 1 is the last one. */
    public static Object getFromEnd(int n, List list) {
        return list.get(list.size() - n);
    }

    /** Appends the parts to the builder and returns the text. */
    public static String concat(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}

/*
 * Holds shared constants and small helpers: a UTF-8 charset, an empty byte array, a hash that
 * folds a long into an int, and a null check that reports through Logger2.p.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ProtoUtil {
    public static final byte[] EMPTY_BYTES;
    public static final Charset UTF_8;

    static {
        Charset.forName("US-ASCII");
        UTF_8 = Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        byte[] empty = new byte[0];
        EMPTY_BYTES = empty;
        ByteBuffer.wrap(empty);
        // An InvalidProtocolBufferException thrown while reading the empty buffer becomes an IllegalArgumentException and
        // fails class initialization.
        dq input = new dq(empty, 0, 0, false);
        try {
            input.e(0);
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static int hashLong(long value) {
        // XORs the high 32 bits into the low 32 and keeps the low word, the same scheme as
        // Long.hashCode; for example, 1L << 32 gives 1 and 5 gives 5.
        return (int) (value ^ (value >>> 32));
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            // Does nothing when the object is non-null.
            Logger2.p(message);
        }
    }
}

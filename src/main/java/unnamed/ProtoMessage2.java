/*
 * Base for messages that write themselves through writeTo into a buffer sized by
 * getSerializedSize.
 */
package unnamed;

import java.io.IOException;

public abstract class ProtoMessage2
{
    protected transient int memoizedSize;

    public abstract void writeTo(ByteArrayOutput p1) throws WriteException;

    public abstract int getSerializedSize();

    public abstract int computeFieldSize(SerializationSchema p1);

    /**
     * Fills a buffer of exactly getSerializedSize bytes; if writeTo stops short, e.g. 8 of 10
     * bytes, it throws IllegalStateException, while an IOException is logged and null is returned.
     */
    public final byte[] toByteArray()
    {
        try {
            final int size = getSerializedSize();
            final byte[] result = new byte[size];
            final ByteArrayOutput output = new ByteArrayOutput(result, size);
            writeTo(output);
            if (size - output.position != 0) {
                throw new IllegalStateException("Did not write as much data as expected.");
            }

            return result;
        } catch (IOException e) {
            Log2.reportException(StringUtils.concatAll("Serializing ", getClass().getName(),
                    " to a byte array threw an IOException (should never happen)."), e);
            return null;
        }
    }
}

/*
 * Pairs a byte array with a separate int length; neither is validated.
 */
package unnamed;

public final class ByteChunk {
    public final int length;
    public final byte[] data;

    public ByteChunk(byte[] data, int length) {
        this.length = length;
        this.data = data;
    }
}

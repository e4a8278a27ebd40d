/*
 * Immutable pairing of an Encoding with a byte array; the constructor rejects a null for either
 * with a NullPointerException naming that argument, and keeps the array as given.
 */
package unnamed;

/**
 * Event bytes with their encoding.
 */
public final class EncodedPayload {
    public final Encoding encoding;
    public final byte[] bytes;

    public EncodedPayload(Encoding encoding, byte[] bytes) {
        if (encoding == null) {
            throw new NullPointerException("encoding is null");
        }
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        this.encoding = encoding;
        this.bytes = bytes;
    }
}

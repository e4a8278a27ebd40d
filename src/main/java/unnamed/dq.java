package unnamed;

/** Reads protocol-buffer data from a byte array (the part from offset, length bytes long). */
public final class dq {
    public final byte[] buffer;
    public final boolean immutable;
    private final int limit;
    private int position;
    private int currentLimit = Integer.MAX_VALUE;

    public dq(byte[] buffer, int offset, int length, boolean immutable) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
        this.immutable = immutable;
    }

    /**
     * Limits reading to the next byteLimit bytes; returns the previous limit. Fails when the limit
     * is negative or goes past the end of the data.
     */
    public int e(int byteLimit) throws InvalidProtocolBufferException {
        if (byteLimit < 0) {
            throw new InvalidProtocolBufferException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        int newLimit = position + byteLimit;
        if (newLimit > limit || newLimit < 0) {
            throw new InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        int oldLimit = currentLimit;
        if (newLimit > oldLimit) {
            throw new InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        currentLimit = newLimit;
        return oldLimit;
    }

    public boolean isAtEnd() {
        return position == Math.min(limit, currentLimit);
    }
}

/*
 * Immutable pair of a nanosecond timestamp and a payload buffer.
 */
package unnamed;

public final class TimedFrameInfo extends PayloadBody {

    public final long timestampNanos;

    public final PayloadBuffer payload;

    public TimedFrameInfo(long timestampNanos, PayloadBuffer bufferedSource) {
        this.timestampNanos = timestampNanos;
        this.payload = bufferedSource;
    }

    @Override
    public final long getTimestampNanos() {
        return this.timestampNanos;
    }

    @Override
    public final PayloadSource getPayload() {
        // Returns the stored buffer itself, so readers share its position.
        return this.payload;
    }
}

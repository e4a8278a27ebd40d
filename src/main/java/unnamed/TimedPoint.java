package unnamed;

/** A point with the time it was recorded. */
public final class TimedPoint {
    public final long timestamp;
    public final long x;
    public final long y;

    public TimedPoint(long timestamp, long x, long y) {
        this.timestamp = timestamp;
        this.x = x;
        this.y = y;
    }
}

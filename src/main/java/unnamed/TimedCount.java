/*
 * Immutable pair holding a count together with a millisecond time value.
 */
package unnamed;

public final class TimedCount {
    public final int count;
    public final long timeMillis;

    public TimedCount(long timeMillis, int count) {
        this.timeMillis = timeMillis;
        this.count = count;
    }
}

package unnamed;

/**
 * A check interval in milliseconds, read and written under lock.
 */
public final class IntervalHolder {
    public final Object lock = new Object();
    public long interval;

    public IntervalHolder(long interval) {
        this.interval = interval;
    }
}

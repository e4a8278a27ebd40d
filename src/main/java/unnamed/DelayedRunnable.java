package unnamed;

/**
 * A runnable scheduled for a time: scheduledAt is that time while it is pending and 0 once it
 * is not. fire() runs it.
 */
public abstract class DelayedRunnable implements Runnable, Comparable<DelayedRunnable> {
    public volatile long scheduledAt;

    public DelayedRunnable(long scheduledAt) {
        this.scheduledAt = scheduledAt;
    }

    public void fire() {
        run();
    }

    @Override
    public int compareTo(DelayedRunnable other) {
        return Long.compare(scheduledAt, other.scheduledAt);
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + scheduledAt + ']';
    }
}

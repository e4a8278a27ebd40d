package unnamed;

import java.util.concurrent.TimeUnit;

/** Converts timeouts to whole milliseconds. */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The duration in milliseconds. Negative and too large values are refused, and a positive
     * duration below 1 ms is refused too, as it would round to "no timeout".
     */
    public static int toMillis(long duration, TimeUnit unit) {
        if (duration < 0L) {
            throw new IllegalStateException("timeout < 0");
        }
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large.");
        }
        if (millis == 0L && duration > 0L) {
            throw new IllegalArgumentException("timeout too small.");
        }
        return (int) millis;
    }
}

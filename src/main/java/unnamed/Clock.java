package unnamed;

import android.os.SystemClock;

/**
 * A source of time: DEFAULT reads the wall clock, ELAPSED the time since boot.
 */
public class Clock {
    public static final Clock DEFAULT = new Clock(false);
    public static final Clock ELAPSED = new Clock(true);
    /** Accepts the numbers of the clock kinds: 0 for the wall clock, 1 for time since boot. */
    public static final java.util.function.IntPredicate ENUM_VERIFIER = number -> number == 0 || number == 1;

    public final boolean elapsed;

    public Clock(boolean elapsed) {
        this.elapsed = elapsed;
    }

    public long now() {
        return elapsed ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }

    public long getTime() {
        return now();
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }
}

package unnamed;

import android.os.SystemClock;

/**
 * Times one event of a reporter: start, then stop; a failure seen in between is kept.
 */
public final class Timer {
    public final EventReporter reporter;
    public final int event;
    public long startMillis;
    public long elapsedMillis = -1;
    public Throwable failure;

    public Timer(EventReporter reporter, int event) {
        this.reporter = reporter;
        this.event = event;
    }

    public void start() {
        startMillis = SystemClock.elapsedRealtime();
    }

    public void stop() {
        elapsedMillis = SystemClock.elapsedRealtime() - startMillis;
    }

    public void fail(Throwable failure) {
        this.failure = failure;
    }
}

/*
 * Starts a self-reposting tick on the main thread when the data gains an active observer and stops
 * it when the last one leaves.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** An observable clock: while observed, publishes the elapsed time once per period. */
public class TimerSource extends MutableLiveData {
    public final long periodMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The handler runs on the main looper, which setValue requires.
            setValue(SystemClock.elapsedRealtime());
            // Each tick schedules the next, so one removeCallbacks ends the chain.
            handler.postDelayed(this, periodMs);
        }
    };

    public TimerSource(long periodMs) {
        this.periodMs = periodMs;
    }

    @Override
    public void onActive() {
        // The first value is published at once rather than after one period.
        handler.post(tick);
    }

    @Override
    public void onInactive() {
        handler.removeCallbacks(tick);
    }
}

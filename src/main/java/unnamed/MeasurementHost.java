package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The host of the measurement service: its task queue and the scheduler (a handler on its own
 * worker thread) that work off the main thread is posted to.
 */
public class MeasurementHost {
    public final TaskQueue taskQueue = new TaskQueue();
    private Handler scheduler;
    private boolean initialized;

    public synchronized void initialize() {
        if (!initialized) {
            HandlerThread thread = new HandlerThread("Measurement Worker");
            thread.start();
            scheduler = new Handler(thread.getLooper());
            initialized = true;
        }
    }

    public synchronized void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public synchronized Handler getScheduler() {
        checkInitialized();
        return scheduler;
    }
}

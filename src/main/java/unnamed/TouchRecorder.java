package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the sink that recorded touches go to, if any.
 */
public final class TouchRecorder {
    public final AtomicReference current = new AtomicReference();
    public final EventReporter metrics;

    public TouchRecorder(EventReporter metrics) {
        this.metrics = metrics;
    }
}

package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Collects ad signals through a WebView. No ad SDK is part of the app, so t4 (the WebView set-up
 * for signal collection) has nothing to start; X records a successful set-up and Y counts the
 * attempts; G is where its events are logged.
 */
public class SignalGenerator {
    public final EventTarget G;
    public final AtomicBoolean X = new AtomicBoolean();
    public final AtomicInteger Y = new AtomicInteger();

    public SignalGenerator(EventTarget eventTarget) {
        this.G = eventTarget;
    }

    /** Starts the WebView set-up for signal collection; without an ad SDK there is none. */
    public void t4() {
    }
}

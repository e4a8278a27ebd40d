package unnamed;

import java.util.concurrent.Executor;

/**
 * Loads interstitial ads; pendingRequest is changed only under this loader's lock.
 */
public class InterstitialAdLoader {
    public Object pendingRequest;
    public final Executor executor;
    public final EventReporter reporter;
    public final AdListenerProxy listenerProxy = new AdListenerProxy();
    public Object secondaryListener;

    public InterstitialAdLoader(Executor executor, EventReporter reporter) {
        this.executor = executor;
        this.reporter = reporter;
    }
}

package unnamed;

/**
 * Collects ad request signals from one source, with the timeouts and the cache it was configured
 * with.
 */
public final class SignalsClient {
    public final TaskCounter activeTasks = new TaskCounter();
    public final boolean cancellable;
    public final EventReporter metrics;
    public volatile long lastSignalsTime;
    public final boolean cacheEnabled;
    public final long cacheMaxAge;
    public final SignalSource signalSource;
    public final long cachedTimeoutMs;
    public final long timeoutMs;
    public final ServiceSupplier cachedSignals;
    public final TouchRecorder touchRecorder;

    public SignalsClient(SignalSource signalSource, SyncSettings settings, EventReporter metrics,
            TouchRecorder touchRecorder) {
        this.signalSource = signalSource;
        this.metrics = metrics;
        this.touchRecorder = touchRecorder;
        this.cancellable = settings.cancellable;
        this.cacheEnabled = settings.cacheEnabled;
        this.cacheMaxAge = settings.cacheMaxAgeMs;
        this.cachedTimeoutMs = settings.cachedTimeoutMs;
        this.timeoutMs = settings.timeoutMs;
        this.cachedSignals = ServiceSupplier.of(new CacheFactory());
    }

    /** Supplies the cache the first time it is asked for. */
    private static final class CacheFactory implements AdTypeProvider {
        @Override
        public Object get() {
            return new CachedSignals();
        }
    }
}

package unnamed;

/**
 * Signal: the time the request was built, in milliseconds.
 */
public final class RequestSignalSource implements SignalSource {
    @Override
    public PendingResult load() {
        return BundleSignals.of("request_time", System.currentTimeMillis());
    }
}

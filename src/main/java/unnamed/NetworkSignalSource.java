package unnamed;

/**
 * Signal: network details are not collected, so the bundle says so.
 */
public final class NetworkSignalSource implements SignalSource {
    @Override
    public PendingResult load() {
        return BundleSignals.of("network_known", false);
    }
}

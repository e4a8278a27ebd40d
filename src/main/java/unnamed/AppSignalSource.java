package unnamed;

/**
 * Signal: the ads SDK version string of this client.
 */
public final class AppSignalSource implements SignalSource {
    @Override
    public PendingResult load() {
        return BundleSignals.of("sdk_version", "afma-sdk-a-v0");
    }
}

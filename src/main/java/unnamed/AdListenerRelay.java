package unnamed;

/**
 * Receives the outcome of an ad load.
 */
public interface AdListenerRelay {
    void onAdFailed(AdError error);

    default void onAdLoaded() {
    }
}

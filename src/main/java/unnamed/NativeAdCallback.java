package unnamed;

/**
 * Told once whether a native ad load produced an ad.
 */
public interface NativeAdCallback {
    void notifyFailed();

    void notifyLoaded(LoadedAd ad);
}

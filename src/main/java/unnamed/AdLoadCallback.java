package unnamed;

/**
 * Told once whether a load produced an ad.
 */
public interface AdLoadCallback {
    void notifyFailed();

    void notifyLoaded(LoadedAd ad);
}

package unnamed;

/**
 * Tells the interstitial loader's listeners that an ad loaded: 1 the ad listener, 0 the
 * secondary one.
 */
public final class InterstitialLoadedRunnable implements Runnable {
    public final BroadcastSender owner;
    public final byte type;

    public InterstitialLoadedRunnable(BroadcastSender owner, byte type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void run() {
        InterstitialAdLoader loader = (InterstitialAdLoader) owner.fifth;
        if (type == 1) {
            loader.listenerProxy.onAdLoaded();
        } else if (loader.secondaryListener instanceof AdListenerRelay) {
            ((AdListenerRelay) loader.secondaryListener).onAdLoaded();
        }
    }
}

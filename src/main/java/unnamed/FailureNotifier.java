package unnamed;

/**
 * Tells the app's ad listener about a failed load (7 native, 8 interstitial).
 */
public final class FailureNotifier implements Runnable {
    public final BroadcastSender owner;
    public final AdError error;
    public final byte type;

    public FailureNotifier(BroadcastSender owner, AdError error, byte type) {
        this.owner = owner;
        this.error = error;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 8) {
            ((InterstitialAdLoader) owner.fifth).listenerProxy.onAdFailed(error);
        } else {
            Object holder = ((ListenerHolder) ((NativeAdLoaderState) owner.fifth).listenerHolder).pending;
            if (holder instanceof AdListenerRelay) {
                ((AdListenerRelay) holder).onAdFailed(error);
            }
        }
    }
}

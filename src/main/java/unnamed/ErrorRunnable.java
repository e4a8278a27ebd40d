/*
 * Forwards a failed-load error to a listener of the loader held in owner.fifth, choosing by type:
 * 10 goes to the app open loader's listener, and any other type goes to the interstitial loader's
 * secondaryListener.
 */
package unnamed;

/**
 * Tells the loader's secondary listener about a failed load (10 app open, 11 interstitial).
 */
public final class ErrorRunnable implements Runnable {
    public final BroadcastSender owner;
    public final AdError error;
    public final byte type;

    public ErrorRunnable(BroadcastSender owner, AdError error, byte type) {
        this.owner = owner;
        this.error = error;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 10) {
            ((AppOpenAdLoader) owner.fifth).listener.onAdFailed(error);
        } else {
            Object listener = ((InterstitialAdLoader) owner.fifth).secondaryListener;
            // A secondary listener of any other type, or null, receives nothing.
            if (listener instanceof AdListenerRelay) {
                ((AdListenerRelay) listener).onAdFailed(error);
            }
        }
    }
}

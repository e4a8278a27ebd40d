package unnamed;

/**
 * Forwards ad events to the listener the app set, when there is one.
 */
public class AdListenerProxy implements AdListenerRelay {
    public volatile AdListenerRelay listener;

    @Override
    public void onAdFailed(AdError error) {
        AdListenerRelay target = listener;
        if (target != null) {
            target.onAdFailed(error);
        }
    }

    @Override
    public void onAdLoaded() {
        AdListenerRelay target = listener;
        if (target != null) {
            target.onAdLoaded();
        }
    }
}

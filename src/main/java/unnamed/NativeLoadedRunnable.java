/*
 * When run, it reads the pending value of the loader state's listener holder and calls onAdLoaded
 * only if that value is an AdListenerRelay; otherwise nothing happens.
 */
package unnamed;

/**
 * Tells the native loader's listener that an ad loaded.
 */
public final class NativeLoadedRunnable implements Runnable {
    public final BroadcastSender owner;
    public final byte type;

    public NativeLoadedRunnable(BroadcastSender owner, byte type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void run() {
        // owner.fifth must be a NativeAdLoaderState whose listenerHolder is a ListenerHolder, or
        // these casts throw.
        Object holder = ((ListenerHolder) ((NativeAdLoaderState) owner.fifth).listenerHolder).pending;
        if (holder instanceof AdListenerRelay) {
            ((AdListenerRelay) holder).onAdLoaded();
        }
    }
}

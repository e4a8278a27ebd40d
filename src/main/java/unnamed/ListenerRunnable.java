package unnamed;

/**
 * Tells a rewarded listener that its ad loaded.
 */
public final class ListenerRunnable implements Runnable {
    public final RewardedListener listener;
    public final byte type;

    public ListenerRunnable(RewardedListener listener, byte type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void run() {
        listener.onAdLoaded();
    }
}

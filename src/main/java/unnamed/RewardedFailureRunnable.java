/*
 * Passes a load error to the listener of the RewardedAdLoader held in owner's field fifth; any
 * other object there fails the cast.
 */
package unnamed;

/**
 * Tells the rewarded loader's listener about a failed load.
 */
public final class RewardedFailureRunnable implements Runnable {
    public final BroadcastSender owner;
    public final AdError error;
    public final byte type;

    public RewardedFailureRunnable(BroadcastSender owner, AdError error, byte type) {
        this.owner = owner;
        this.error = error;
        this.type = type;
    }

    @Override
    public void run() {
        ((RewardedAdLoader) owner.fifth).listener.onAdFailed(error);
    }
}

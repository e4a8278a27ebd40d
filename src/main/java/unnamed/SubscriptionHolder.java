package unnamed;

/**
 * Delivers subscription updates to its receiver. sequence counts the holders made.
 */
public final class SubscriptionHolder {
    /** Receives batches of updates. */
    public interface Receiver {
        void deliver(Subscription[] batch);
    }

    public static int sequence;

    public final Receiver dispatcher;

    public SubscriptionHolder(Receiver dispatcher) {
        this.dispatcher = dispatcher;
        sequence++;
    }
}

package unnamed;

/** A request that is still running and can be cancelled. */
public class PendingRequest {
    public volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

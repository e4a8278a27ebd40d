/*
 * Lets one caller settle a ListenableResult with a value, a failure or a cancellation, and records
 * the chosen outcome in value, error or cancelled; isSettled reports whether any settle has been
 * tried.
 */
package unnamed;

/**
 * The completing side of a future: set, setException and setCancelled settle the future once;
 * later calls return false.
 */
public final class FutureCompleter {
    public ListenableResult future;
    public Object tag;
    private boolean attemptedSetting;
    public Object value;
    public Throwable error;
    public boolean cancelled;

    public FutureCompleter(ListenableResult future) {
        this.future = future;
    }

    /**
     * The first call of set, setException or setCancelled flips attemptedSetting and wins;
     * synchronized so two racing threads cannot both see false.
     */
    private synchronized boolean settle() {
        if (attemptedSetting) {
            return false;
        }
        attemptedSetting = true;
        return true;
    }

    public boolean set(Object value) {
        if (!settle()) {
            return false;
        }
        this.value = value;
        // With no future attached the settle still counts as success; otherwise the answer is
        // whatever the future reports.
        return future == null || future.set(value);
    }

    public boolean setException(Throwable error) {
        if (!settle()) {
            return false;
        }
        this.error = error;
        return future == null || future.setException(error);
    }

    public boolean setCancelled() {
        if (!settle()) {
            return false;
        }
        this.cancelled = true;
        return future == null || future.cancel(true);
    }

    public synchronized boolean isSettled() {
        return attemptedSetting;
    }
}

package unnamed;

/**
 * A load shared by several requests: the callbacks to tell, the loaded resource (counted by
 * acquire) and its data source, and the number of callbacks still pending.
 */
public class LoadJob {
    public final CallbackList callbacks = new CallbackList();
    public final Resource resource = new Resource();
    public Object dataSource;
    public int pendingCallbacks;

    public synchronized void removeCallback(ResourceRequest request) {
        callbacks.entries.remove(new CallbackEntry(request, DirectExecutors.direct));
    }

    public synchronized void decrementPendingCallbacks() {
        if (pendingCallbacks > 0) {
            pendingCallbacks--;
        }
        if (pendingCallbacks == 0) {
            resource.release();
        }
    }

    /**
     * The loaded resource with a count of its users.
     */
    public static final class Resource {
        public Object value;
        public int acquired;

        public synchronized void acquire() {
            acquired++;
        }

        public synchronized void release() {
            if (acquired > 0) {
                acquired--;
            }
        }
    }
}

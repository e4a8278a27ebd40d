package unnamed;

/**
 * A request waiting for a loaded resource. lock guards its state; stateVerifier checks it is
 * still usable; onResourceReady receives the resource and where it came from.
 */
public class ResourceRequest {
    public final Object lock = new Object();
    public final StateVerifier stateVerifier = new StateVerifier();
    public Object resource;
    public Object dataSource;

    public void onResourceReady(Object resource, Object dataSource) {
        stateVerifier.check();
        this.resource = resource;
        this.dataSource = dataSource;
    }

    /** Release of the request: later use fails the state check. */
    public void clear() {
        stateVerifier.recycled = true;
    }

    /**
     * Fails when the request is used after it was released.
     */
    public static final class StateVerifier {
        public volatile boolean recycled;

        public void check() {
            if (recycled) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}

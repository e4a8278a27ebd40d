package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;

/**
 * Hands out connect plans for one call. Deferred plans (follow-ups of earlier attempts) come
 * first; after them planConnect makes a new plan from the next route.
 */
public abstract class ConnectPlanner {
    /** The call being connected; a canceled call stops the search. */
    public final CallState call;
    public final ArrayDeque<ConnectPlan> deferredPlans = new ArrayDeque<>();

    protected ConnectPlanner(CallState call) {
        this.call = call;
    }

    public ConnectPlan nextPlan() throws IOException {
        if (call.canceled) {
            throw new IOException("Canceled");
        }
        ConnectPlan deferred = deferredPlans.pollFirst();
        if (deferred != null) {
            return deferred;
        }
        return planConnect();
    }

    /** A plan for the next route; throws when no route is left. */
    protected abstract ConnectPlan planConnect() throws IOException;

    /** Whether another route may still be tried, after the failure of failedConnection if any. */
    public abstract boolean hasMoreRoutes(PooledConnection failedConnection);

    /** Cancel state of a call. */
    public static final class CallState {
        public volatile boolean canceled;

        public void cancel() {
            canceled = true;
        }
    }
}

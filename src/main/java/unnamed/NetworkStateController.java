/*
 * Casts the tracker state to NetworkTracker.State, so any other state type throws
 * ClassCastException; both connected and notRoaming must be true.
 */
package unnamed;

/**
 * Constraint: connected and not roaming.
 */
public final class NetworkStateController extends BaseController {
    public NetworkStateController(NetworkTracker tracker) {
        super(tracker);
    }

    @Override
    public boolean isSatisfied(Object state) {
        NetworkTracker.State network = (NetworkTracker.State) state;
        return network.connected && network.notRoaming;
    }
}

/*
 * Casts the tracker state to NetworkTracker.State and needs both connected and metered; with no
 * connectivity service, metered is true but connected false.
 */
package unnamed;

/**
 * Constraint: connected to a metered network.
 */
public final class NetworkTypeController extends BaseController {
    public NetworkTypeController(NetworkTracker tracker) {
        super(tracker);
    }

    @Override
    public boolean isSatisfied(Object state) {
        NetworkTracker.State network = (NetworkTracker.State) state;
        return network.connected && network.metered;
    }
}

package unnamed;

/**
 * Constraint by kind: 0 charging, 1 battery not low, 2 network connected, 3 network unmetered,
 * 4 storage not low. Charging, battery and storage trackers hold a Boolean.
 */
public final class TrackerController extends BaseController {
    public final byte kind;

    public TrackerController(StateTracker tracker, byte kind) {
        super(tracker);
        this.kind = kind;
    }

    @Override
    public boolean isSatisfied(Object state) {
        switch (kind) {
            case 2:
                return ((NetworkTracker.State) state).connected;
            case 3:
                return ((NetworkTracker.State) state).connected && !((NetworkTracker.State) state).metered;
            default:
                return Boolean.TRUE.equals(state);
        }
    }
}

package unnamed;

/**
 * A constraint that is checked against the state of one tracker.
 */
public abstract class BaseController implements ConstraintController {
    public final StateTracker tracker;

    protected BaseController(StateTracker tracker) {
        this.tracker = tracker;
    }

    /** Whether the constraint holds for the given tracker state. */
    public abstract boolean isSatisfied(Object state);

    @Override
    public boolean isConstrained() {
        Object state = tracker.getState();
        return state == null || !isSatisfied(state);
    }
}

package unnamed;

/** An IllegalStateException together with the state it happened in. */
public class StateException extends RuntimeException {
    public final StateSnapshot state;

    public StateException(IllegalStateException cause, StateSnapshot state) {
        super(cause);
        this.state = state;
    }
}

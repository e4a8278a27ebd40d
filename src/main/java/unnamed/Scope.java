package unnamed;

/**
 * A scope whose work runs on one dispatcher.
 */
public class Scope {
    public final Task dispatcher;

    public Scope(Task dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void launch(Runnable block) {
        dispatcher.dispatch(block);
    }
}

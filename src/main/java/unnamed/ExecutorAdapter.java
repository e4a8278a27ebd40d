package unnamed;

import java.util.concurrent.Executor;

/**
 * An Executor that hands each runnable to a dispatcher.
 */
public final class ExecutorAdapter implements Executor {
    public final Task dispatcher;

    public ExecutorAdapter(Task dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void execute(Runnable command) {
        dispatcher.dispatch(command);
    }

    @Override
    public String toString() {
        return dispatcher.toString();
    }
}

/*
 * Runs each dispatched block on the given executor and uses the executor's own text as its name.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * A dispatcher backed by an executor.
 */
public class ExecutableTask extends Task {
    public final Executor executor;

    public ExecutableTask(Executor executor) {
        this.executor = executor;
    }

    public Executor getExecutor() {
        return executor;
    }

    @Override
    public void dispatch(Runnable block) {
        executor.execute(block);
    }

    @Override
    public String toString() {
        // String.valueOf yields "null" when no executor was given.
        return String.valueOf(executor);
    }
}

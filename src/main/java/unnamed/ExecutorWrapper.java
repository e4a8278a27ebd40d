package unnamed;

import java.util.concurrent.Executor;

/**
 * Wraps an executor so it can back a dispatcher.
 */
public final class ExecutorWrapper implements Executor {
    public final Executor executor;

    public ExecutorWrapper(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    @Override
    public String toString() {
        return executor.toString();
    }
}

/*
 * Passes every task, whether it comes from execute or submit, straight to the wrapped executor.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs submitted tasks on its executor.
 */
public class Scheduler implements Executor {
    public final Executor executor;

    public Scheduler(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    public void submit(Runnable task) {
        executor.execute(task);
    }
}

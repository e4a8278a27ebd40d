/*
 * Wraps a plain Executor in an ExecutableTask so it can be passed on as a Task.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Turns executors into dispatchers.
 */
public final class FutureSupport {
    private FutureSupport() {
    }

    public static Task from(Executor executor) {
        return new ExecutableTask(executor);
    }
}

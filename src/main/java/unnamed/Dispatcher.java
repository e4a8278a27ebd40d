package unnamed;

import java.util.concurrent.Executor;

/**
 * Completes a task from the outside: the holder of the dispatcher sets its result or failure, and
 * the listeners of task hear it once.
 */
public class Dispatcher {
    public final TaskResult task = new TaskResult();
    // Runs the listeners that are told of the result (the main thread)
    public final Executor executor = CoreExecutors.MAIN;
    // The token whose cancellation the caller watches (may be null)
    public final Object cancellationToken;

    public Dispatcher() {
        this.cancellationToken = null;
    }

    public Dispatcher(Object cancellationToken) {
        this.cancellationToken = cancellationToken;
    }

    public void setResult(Object result) {
        task.setResult(result);
    }

    public void setException(Exception error) {
        task.setException(error);
    }

    public boolean trySetResult(Object result) {
        return task.trySetResult(result);
    }

    public boolean trySetException(Exception error) {
        return task.trySetException(error);
    }

    /** Completes with the result unless already complete. */
    public boolean complete(Object result) {
        return task.trySetResult(result);
    }

    /** Delivers the response unless already complete. */
    public void deliver(Object response) {
        task.trySetResult(response);
    }

    /** Fails with the error unless already complete. */
    public void fail(Exception error) {
        task.trySetException(error);
    }
}

package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs API calls on its executor. c wraps the call's remote part in a Task (when it is a
 * Runnable), hands it to the executor and returns it.
 */
public class ListenerRegistrar {
    public final Executor executor;

    public ListenerRegistrar(Executor executor) {
        this.executor = executor;
    }

    public Task c(int kind, ApiCallBuilder.Call call) {
        Runnable body = call.remoteCall instanceof Runnable ? (Runnable) call.remoteCall : null;
        Task task = new Task(body);
        executor.execute(task);
        return task;
    }
}

package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A pending result that is completed once: with a value, with an ExecutionFailure, or by
 * cancellation. dispatch resumes it with an event value.
 */
public class ChangeDispatcher {
    private final CompletableFuture<Object> result = new CompletableFuture<>();

    public void dispatch(ChangeEvent event) {
        setResult(event);
    }

    public void dispatch(ChangeEventAlt event) {
        setResult(event.value);
    }

    /**
     * Completes with the value; an ExecutionFailure completes with its cause instead.
     */
    public boolean setResult(Object value) {
        if (value instanceof ExecutionFailure) {
            return result.completeExceptionally(((ExecutionFailure) value).cause);
        }
        return result.complete(value);
    }

    public boolean setCancelled(Object cause) {
        return result.cancel(false);
    }

    public boolean isDone() {
        return result.isDone();
    }

    public boolean isCancelled() {
        return result.isCancelled();
    }

    public Object get() throws InterruptedException, ExecutionException {
        return result.get();
    }

    public Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return result.get(timeout, unit);
    }
}

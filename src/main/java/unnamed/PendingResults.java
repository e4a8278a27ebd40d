/*
 * Builds futures that are already finished, holding either a value or a failure; listeners run at
 * once, cancel has no effect, and get returns or throws without waiting.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** Already completed results. */
public final class PendingResults {
    private PendingResults() {
    }

    public static PendingResult failed(Throwable failure) {
        return new Completed(null, failure);
    }

    public static PendingResult immediate(Object value) {
        return new Completed(value, null);
    }

    static final class Completed implements PendingResult {
        final Object value;
        final Throwable failure;

        Completed(Object value, Throwable failure) {
            this.value = value;
            this.failure = failure;
        }

        @Override
        public void addListener(Runnable runnable, Executor executor) {
            // The result is already there, so the listener goes to the executor right away; the
            // executor decides which thread runs it.
            executor.execute(runnable);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public Object get() throws ExecutionException {
            // A cancellation failure is thrown as itself rather than wrapped, so callers see a
            // cancellation; any other failure arrives as the cause of an ExecutionException.
            if (failure instanceof CancellationException) {
                throw (CancellationException) failure;
            }
            if (failure != null) {
                throw new ExecutionException(failure);
            }
            return value;
        }

        @Override
        public Object get(long timeout, TimeUnit unit) throws ExecutionException {
            // The timeout is ignored because get never blocks.
            return get();
        }
    }
}

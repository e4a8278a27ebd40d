/*
 * Builds PendingResults on top of CompletableFuture: immediate and immediateFailure return results
 * already settled, while transform and nonCancelling create an empty Result and fill it from a
 * listener on the input once the input finishes. The listeners read the input through
 * FutureResults.getDone, which is only reached after the input is done, so it does not block.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;

/**
 * Helpers that chain PendingResults.
 */
public final class FutureUtils {
    private FutureUtils() {}

    /** A result that is completed by whoever holds it. */
    public static final class Result implements PendingResult {
        private final CompletableFuture<Object> future = new CompletableFuture<>();

        public boolean set(Object value) {
            return future.complete(value);
        }

        public boolean setException(Throwable failure) {
            return future.completeExceptionally(failure);
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            // whenComplete fires on every outcome, cancellation included; if the future is already
            // complete, executor.execute is called at once on the calling thread.
            future.whenComplete((value, failure) -> executor.execute(listener));
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return future.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return future.isCancelled();
        }

        @Override
        public boolean isDone() {
            return future.isDone();
        }

        @Override
        public Object get() throws InterruptedException, ExecutionException {
            return future.get();
        }

        @Override
        public Object get(long timeout, TimeUnit unit)
                throws InterruptedException, ExecutionException, TimeoutException {
            return future.get(timeout, unit);
        }
    }

    public static Result immediate(Object value) {
        Result result = new Result();
        result.set(value);
        return result;
    }

    public static Result immediateFailure(Throwable failure) {
        Result result = new Result();
        result.setException(failure);
        return result;
    }

    /**
     * Applies function to the input's value on executor once the input is done. A failure of the
     * input or of the function fails the result; cancelling the result cancels the input.
     */
    public static Result transform(PendingResult input, Function function, Executor executor) {
        Result result = new Result();
        input.addListener(() -> {
            try {
                result.set(function.apply(FutureResults.getDone(input)));
            } catch (ExecutionException e) {
                // ExecutionException only wraps the input's failure, so the cause is unwrapped and
                // the result fails with the original throwable, for example an IOException rather
                // than its wrapper.
                result.setException(e.getCause() != null ? e.getCause() : e);
            } catch (CancellationException e) {
                // A cancelled input cancels the result instead of failing it.
                result.cancel(false);
            } catch (Throwable t) {
                // Covers exceptions thrown by function itself, which fail the result like an input
                // failure.
                result.setException(t);
            }
        }, executor);
        // Propagates cancellation back to the input; Runnable::run runs this check on whichever
        // thread completes the result, and a normal completion leaves the input untouched.
        result.addListener(() -> {
            if (result.isCancelled()) {
                input.cancel(false);
            }
        }, Runnable::run);
        return result;
    }

    /**
     * Mirrors the input, but cancelling the returned result leaves the input running.
     */
    public static Result nonCancelling(PendingResult input) {
        // Unlike transform, no listener is put on the result, so cancelling it cannot reach the
        // input.
        Result result = new Result();
        input.addListener(() -> {
            try {
                result.set(FutureResults.getDone(input));
            } catch (ExecutionException e) {
                result.setException(e.getCause() != null ? e.getCause() : e);
            } catch (CancellationException e) {
                result.cancel(false);
            }
        }, Runnable::run);
        return result;
    }
}

package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** Futures: completed ones, chained steps and work submitted to executors. */
public class BaseService {

    /** A future already completed with value. */
    public static Signal immediate(Object value) {
        return Signal.completed(value);
    }

    public static Signal immediateFuture(Object value) {
        return Signal.completed(value);
    }

    public static Signal completed(Object value) {
        return Signal.completed(value);
    }

    /** A future already failed with failure. */
    public static Signal failed(Throwable failure) {
        Signal signal = new Signal();
        signal.completeExceptionally(failure);
        return signal;
    }

    /**
     * Runs task (a Callable, or a Runnable whose result is null) on executor; the returned future
     * completes with its result or its failure.
     */
    public static Signal submit(Object task, Executor executor) {
        Signal signal = new Signal();
        executor.execute(() -> {
            if (signal.isDone()) {
                return;
            }
            try {
                if (task instanceof Callable) {
                    signal.complete(((Callable<?>) task).call());
                } else {
                    ((Runnable) task).run();
                    signal.complete(null);
                }
            } catch (Throwable t) {
                signal.completeExceptionally(t);
            }
        });
        return signal;
    }

    /**
     * When input completes, applies fn to its value on executor; the returned future completes
     * with fn's result, or with the result of the future fn returns. A failure of input or of fn
     * fails it.
     */
    public static Signal transform(Future input, ResultTransform fn, Executor executor) {
        Signal out = new Signal();
        whenDone(input, () -> {
            Object value;
            try {
                value = getDone(input);
            } catch (CancellationException e) {
                out.cancel(false);
                return;
            } catch (ExecutionException e) {
                out.completeExceptionally(e.getCause() != null ? e.getCause() : e);
                return;
            }
            try {
                Object next = fn.onResult(value);
                if (next instanceof Future) {
                    Future nextFuture = (Future) next;
                    whenDone(nextFuture, () -> copyResult(nextFuture, out), DirectExecutors.a);
                } else {
                    out.complete(next);
                }
            } catch (Throwable t) {
                out.completeExceptionally(t);
            }
        }, executor);
        return out;
    }

    /** Whether every bit of flag is set in flags. */
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    /** An AdError for a failed ad request; the message is the throwable's. */
    public static AdError toAdError(Throwable t, String adUnitId) {
        String message = t.getMessage() != null ? t.getMessage() : t.getClass().getName();
        if (adUnitId != null) {
            message = message + " (" + adUnitId + ")";
        }
        return new AdError(0, message, "ads");
    }

    private static void copyResult(Future from, Signal to) {
        try {
            to.complete(getDone(from));
        } catch (CancellationException e) {
            to.cancel(false);
        } catch (ExecutionException e) {
            to.completeExceptionally(e.getCause() != null ? e.getCause() : e);
        }
    }

    /** Runs listener on executor once future is done. */
    private static void whenDone(Future future, Runnable listener, Executor executor) {
        if (future instanceof ExecutableFuture) {
            ((ExecutableFuture) future).addListener(listener, executor);
        } else if (future instanceof CompletableFuture) {
            ((CompletableFuture<?>) future).whenComplete((value, failure) -> executor.execute(listener));
        } else if (future.isDone()) {
            executor.execute(listener);
        } else {
            // A plain Future offers no callback: wait for it on the executor.
            executor.execute(() -> {
                try {
                    future.get();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (ExecutionException | CancellationException ignored) {
                    // The listener reads the outcome itself.
                }
                listener.run();
            });
        }
    }

    /** The value of a done future, waiting without interruption. */
    public static Object getDone(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

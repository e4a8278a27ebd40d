/*
 * A one-shot future where the first of complete, completeExceptionally or cancel wins and later
 * calls return false. All state is guarded by lock. Waiting get calls sleep on that lock and are
 * woken when the outcome is set. Listeners queued before completion are handed to their executors
 * afterwards, and ones added later run at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The future outcome of a ping or a signal request: completed once with a value, a failure or
 * by cancellation; listeners run on their executors once it is done.
 */
public class Signal implements ExecutableFuture, KeyData, KeyTemplate {
    /**
     * Monitor for every field below and the object get waits on; done never goes back to false.
     */
    private final Object lock = new Object();
    private boolean done;
    private boolean cancelled;
    private Object value;
    private Throwable failure;
    /**
     * Pairs of runnable and executor, set to null on completion; addListener only touches the list
     * while done is false.
     */
    private ArrayList<Object[]> listeners = new ArrayList<>();

    public static Signal completed(Object value) {
        Signal signal = new Signal();
        signal.complete(value);
        return signal;
    }

    public static Signal failed(Throwable failure) {
        Signal signal = new Signal();
        signal.completeExceptionally(failure);
        return signal;
    }

    public boolean complete(Object value) {
        return finish(value, null, false);
    }

    public boolean completeExceptionally(Throwable failure) {
        return finish(null, failure, false);
    }

    /**
     * Shared by all three completions: stores the outcome under the lock and wakes waiting get
     * calls. The queued listeners then run outside the lock, so a listener or a direct executor
     * that reads this future does not run while the lock is held.
     */
    private boolean finish(Object value, Throwable failure, boolean cancel) {
        ArrayList<Object[]> toRun;
        synchronized (lock) {
            if (done) {
                return false;
            }
            this.value = value;
            this.failure = failure;
            this.cancelled = cancel;
            this.done = true;
            toRun = listeners;
            listeners = null;
            lock.notifyAll();
        }
        for (Object[] listener : toRun) {
            ((Executor) listener[1]).execute((Runnable) listener[0]);
        }
        return true;
    }

    /** Runs runnable on executor once this future is done, successfully or not. */
    @Override
    public void addListener(Runnable runnable, Executor executor) {
        synchronized (lock) {
            if (!done) {
                listeners.add(new Object[]{runnable, executor});
                return;
            }
        }
        // Reached only when already done: the runnable goes straight to its executor, since the
        // list no longer exists.
        executor.execute(runnable);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // mayInterruptIfRunning has no effect; cancelling stores a CancellationException as the
        // failure so result can rethrow it.
        return finish(null, new CancellationException(), true);
    }

    @Override
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    @Override
    public boolean isDone() {
        synchronized (lock) {
            return done;
        }
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        synchronized (lock) {
            while (!done) {
                lock.wait();
            }
            return result();
        }
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // A fixed deadline lets early wake-ups wait only the time still left, e.g. 100 ms asked,
        // woken after 30 ms, waits about 70 ms more.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (!done) {
                long left = deadline - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(lock, left);
            }
            return result();
        }
    }

    /**
     * Called with the lock held and done set: cancellation throws the stored CancellationException
     * itself, any other failure is wrapped in ExecutionException, otherwise the value, possibly
     * null, is returned.
     */
    private Object result() throws ExecutionException {
        if (cancelled) {
            throw (CancellationException) failure;
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }
}

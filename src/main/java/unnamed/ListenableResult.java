/*
 * One lock guards all state. complete settles it under the lock, wakes blocked get callers, then
 * runs queued listeners outside the lock. get waits on the same lock until done, and result turns
 * the stored outcome into a value or an exception.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future completed from outside: set, setException or cancel settle it once (later calls
 * return false). Listeners run on their executor once it is settled, at once if it already is.
 */
public class ListenableResult implements ListenableFuture<Object> {
    private final Object lock = new Object();
    /**
     * Each entry already wraps the hand-off to its executor; the list is emptied once the future
     * is settled.
     */
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private Object value;
    private Throwable error;

    public boolean set(Object value) {
        return complete(value, null, false);
    }

    public boolean setException(Throwable error) {
        return complete(null, error, false);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // mayInterruptIfRunning is ignored; cancelling only settles the future as cancelled.
        return complete(null, null, true);
    }

    /**
     * setException(null) settles as a success with value null, because result checks error !=
     * null.
     */
    private boolean complete(Object value, Throwable error, boolean cancel) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (done) {
                return false;
            }
            done = true;
            this.value = value;
            this.error = error;
            this.cancelled = cancel;
            // Wakes every thread blocked in either get.
            lock.notifyAll();
            // Listeners are copied and cleared under the lock but run after it is released, so
            // listener code never runs while the lock is held.
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        Runnable task = () -> executor.execute(listener);
        synchronized (lock) {
            // Checking done under the lock means a listener added during complete is either in the
            // copied list or sees done, so it runs exactly once.
            if (!done) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }

    /** Runs the callback on the executor once this future is settled. */
    public void addCallback(Executor executor, Runnable callback) {
        addListener(callback, executor);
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
            // The loop repeats the wait after wake-ups that happen before the future is settled.
            while (!done) {
                lock.wait();
            }
            return result();
        }
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once. With a 2 s timeout and an early wake-up at 1.5 s, the next
        // wait is only the remaining 0.5 s; a zero timeout on an unsettled future throws at once.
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

    private Object result() throws ExecutionException {
        // Cancellation is checked first, so a cancelled future never reports a value or an error.
        if (cancelled) {
            throw new CancellationException();
        }
        if (error != null) {
            throw new ExecutionException(error);
        }
        return value;
    }
}

/*
 * Completion state sits under one private lock. The first of trySetResult, trySetException or
 * setCanceled wins, and later calls return false, or throw in the set forms. Listeners added
 * before completion run on the completing thread after the lock is released; those added later run
 * at once on the adding thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of an asynchronous task: completes once with a value, an exception or
 * cancellation; complete-listeners run when it completes (at once if it already has).
 */
public class TaskResult {
    private final Object lock = new Object();
    private final List<TaskCompleteListener> listeners = new ArrayList<>();
    /**
     * The set methods here change these fields only under the lock, and a direct write bypasses
     * both that lock and the listeners.
     */
    public boolean complete;
    /**
     * volatile lets isCanceled read the flag without taking the lock.
     */
    public volatile boolean canceled;
    public Object result;
    public Exception exception;

    public final boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public final boolean isCanceled() {
        return canceled;
    }

    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    public final Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new IllegalStateException("Task is already canceled.");
            }
            if (exception != null) {
                // The stored failure comes back wrapped, so callers find the original through
                // getCause.
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public final boolean trySetResult(Object value) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
        }
        // Listeners run outside the lock, so a listener may call this task's methods without
        // deadlock.
        notifyListeners();
        return true;
    }

    public final void setResult(Object value) {
        if (!trySetResult(value)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public final boolean trySetException(Exception error) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            exception = error;
        }
        notifyListeners();
        return true;
    }

    public final void setException(Exception error) {
        if (!trySetException(error)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public final boolean setCanceled() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            canceled = true;
        }
        notifyListeners();
        return true;
    }

    public final TaskResult addCompleteListener(TaskCompleteListener listener) {
        boolean runNow;
        synchronized (lock) {
            runNow = complete;
            if (!runNow) {
                listeners.add(listener);
            }
        }
        if (runNow) {
            // Runs on the caller's thread when the task is already complete.
            listener.execute2(this);
        }
        return this;
    }

    private void notifyListeners() {
        List<TaskCompleteListener> pending;
        synchronized (lock) {
            // The snapshot is taken and cleared under the lock, then run in insertion order
            // without it, so each queued listener runs once.
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (TaskCompleteListener listener : pending) {
            listener.execute2(this);
        }
    }
}

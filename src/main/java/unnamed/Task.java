package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * A unit of asynchronous work and the dispatcher that runs such work. The base form runs each
 * dispatched block at once on the calling thread; run() runs the body it was made with, if any,
 * and then completes the task. Completion listeners (f) run on their executors once the task
 * is complete (j).
 */
public class Task implements Executor, Runnable {
    public final Runnable body;
    private boolean complete;
    private Object result;
    private ArrayList<Object[]> listeners = new ArrayList<>();

    public Task() {
        this(null);
    }

    public Task(Runnable body) {
        this.body = body;
    }

    public void dispatch(Runnable block) {
        block.run();
    }

    public boolean isDispatchNeeded() {
        return true;
    }

    @Override
    public final void execute(Runnable command) {
        dispatch(command);
    }

    @Override
    public void run() {
        if (body != null) {
            body.run();
        }
        setResult(null);
    }

    /**
     * Completes the task with the result; only the first completion counts.
     */
    public void setResult(Object value) {
        ArrayList<Object[]> toRun;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
            toRun = listeners;
            listeners = null;
        }
        for (Object[] listener : toRun) {
            EngineCallback callback = (EngineCallback) listener[1];
            ((Executor) listener[0]).execute(() -> callback.onLoaded(this));
        }
    }

    public synchronized Object getResult() {
        return result;
    }

    /**
     * Whether the task is complete.
     */
    public synchronized boolean j() {
        return complete;
    }

    /**
     * Runs the callback on the executor once the task is complete (at once when it already is).
     */
    public void f(Executor executor, EngineCallback callback) {
        synchronized (this) {
            if (!complete) {
                listeners.add(new Object[]{executor, callback});
                return;
            }
        }
        executor.execute(() -> callback.onLoaded(this));
    }
}

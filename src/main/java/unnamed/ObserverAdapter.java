package unnamed;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * A listener with the executor its callbacks run on. Two adapters of the same listener are equal,
 * so a set holds each listener once.
 */
public final class ObserverAdapter {
    public final Object listener;
    public final Executor executor;

    public ObserverAdapter(Object listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    /** Runs the call with the listener on the listener's executor. */
    public void dispatch(Consumer<Object> call) {
        executor.execute(() -> call.accept(listener));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObserverAdapter && ((ObserverAdapter) o).listener.equals(listener);
    }

    @Override
    public int hashCode() {
        return listener.hashCode();
    }
}

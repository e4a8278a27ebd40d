package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * A registered callback: either a result callback with the contract that parses its result, or
 * a listener with the executor it runs on. Entries are equal when their callbacks are.
 */
public final class CallbackEntry {
    public final ResultListener callback;
    public final Object contract;
    public final Object listener;
    public final Executor executor;

    public CallbackEntry(ResultListener callback, Object contract) {
        this.callback = callback;
        this.contract = contract;
        this.listener = callback;
        this.executor = null;
    }

    public CallbackEntry(Object listener, Executor executor) {
        this.callback = listener instanceof ResultListener ? (ResultListener) listener : null;
        this.contract = null;
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CallbackEntry && Objects.equals(listener, ((CallbackEntry) o).listener);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(listener);
    }
}

package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Runs tasks on the executor it wraps. The kind only tells the scopes apart.
 */
public final class ScopedExecutor implements Executor {
    public final Callback3 delegate;
    public final byte kind;

    public ScopedExecutor(Callback3 delegate, byte kind) {
        this.delegate = Objects.requireNonNull(delegate);
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}

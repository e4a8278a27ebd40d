package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs a computation and completes the completer with its value or error, unless the cancelled
 * flag was set first, in which case the completer is cancelled.
 */
public final class CompleterRunnable implements Runnable {
    public final AtomicBoolean cancelled;
    public final FutureCompleter completer;
    public final Callable2 callable;
    public final byte kind;

    public CompleterRunnable(AtomicBoolean cancelled, FutureCompleter completer, Callable2 callable, byte kind) {
        this.cancelled = cancelled;
        this.completer = completer;
        this.callable = callable;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (cancelled.get()) {
            completer.setCancelled();
            return;
        }
        try {
            completer.set(callable.invoke());
        } catch (Throwable t) {
            completer.setException(t);
        }
    }
}

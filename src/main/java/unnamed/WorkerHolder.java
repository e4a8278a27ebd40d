package unnamed;

import java.util.concurrent.Executor;

/** Holds the executor of background work (kind 0: the single-thread disk executor). */
public final class WorkerHolder implements Executor {
    public final Executor executor;
    public final byte kind;

    public WorkerHolder(Executor executor, byte kind) {
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}

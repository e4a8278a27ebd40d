package unnamed;

import java.util.concurrent.Executor;

/**
 * Starts the transport runtime's pending work once, on executor: run() runs work.
 */
public final class WorkInitializer implements Runnable {
    public final Executor executor;
    public final Runnable work;

    public WorkInitializer(Executor executor, Runnable work) {
        this.executor = executor;
        this.work = work;
    }

    @Override
    public void run() {
        work.run();
    }
}

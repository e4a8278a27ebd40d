package unnamed;

import java.util.concurrent.Executor;

/** An executor that runs each task at once on the calling thread. */
public final class DirectExecutors implements Executor {
    public static final DirectExecutors a = new DirectExecutors();
    public static final DirectExecutors direct = a;

    private DirectExecutors() {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}

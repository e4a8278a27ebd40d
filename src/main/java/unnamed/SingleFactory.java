package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Factory of one input: kind 3 wraps the executor as a Callback3, kind 2 supplies a TouchRecorder,
 * kind 4 a TaskCounter.
 */
public final class SingleFactory implements AdTypeProvider {
    public final ContextHolder input;
    public final byte kind;

    public SingleFactory(ContextHolder input, byte kind) {
        this.input = input;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 3: {
                Object executor = input.instance;
                return executor instanceof Callback3
                        ? executor
                        : new ListeningExecutor((ExecutorService) executor);
            }
            case 2:
                return new TouchRecorder(new EventReporter());
            default:
                return new TaskCounter();
        }
    }
}

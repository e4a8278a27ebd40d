package unnamed;

/**
 * The state of one program run: logger records its events, keyProvider serves its key
 * operations, and runStep starts the numbered step.
 */
public abstract class ExecutionContext {
    public final EventLogger logger;
    public final KeyProvider keyProvider;

    protected ExecutionContext(EventLogger logger, KeyProvider keyProvider) {
        this.logger = logger;
        this.keyProvider = keyProvider;
    }

    public abstract ExecutableFuture runStep(int step);
}

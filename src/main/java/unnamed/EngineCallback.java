package unnamed;

/**
 * Forwards a completion to its target; kind 4 targets an EngineLoadListener, kind 3 a Dispatcher
 * that completes with the result of the task it was registered on.
 */
public final class EngineCallback {
    public final Object target;
    public final byte kind;

    public EngineCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onLoaded() {
        if (target instanceof EngineLoadListener) {
            ((EngineLoadListener) target).onLoaded();
        } else if (target instanceof Runnable) {
            ((Runnable) target).run();
        }
    }

    public void onLoaded(Task task) {
        if (kind == 3) {
            ((Dispatcher) target).complete(task.getResult());
        } else {
            onLoaded();
        }
    }
}

package unnamed;

/**
 * Forwards a completion to its target; kind 4 targets an EngineLoadListener.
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
}

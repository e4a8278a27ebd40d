package unnamed;

/** Pairs a value with the action to run for it; run() runs the action. */
public final class ViewTask implements Runnable {
    public final Object value;
    public final Runnable action;
    public final byte kind;

    public ViewTask(Object value, Runnable action, byte kind) {
        this.value = value;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        action.run();
    }
}

package unnamed;

/**
 * A posted step of a dispatcher: target is the dispatcher, payload what it dispatches. A
 * Runnable payload is run; other payloads carry data for the dispatcher and have no step here.
 */
public final class ReceiverDispatchTask implements Runnable {
    public final Object target;
    public final Object payload;
    public final byte kind;

    public ReceiverDispatchTask(Object target, Object payload, byte kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (payload instanceof Runnable) {
            ((Runnable) payload).run();
        }
    }
}

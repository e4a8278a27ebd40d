package unnamed;

/**
 * A posted step of a dispatcher: target is the dispatcher, payload what it dispatches. A
 * ValueEvent is delivered to a QueuedDispatcher target; a Runnable payload is run; other payloads
 * carry data for the dispatcher and have no step here.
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
        if (target instanceof QueuedDispatcher && payload instanceof ValueEvent) {
            ((QueuedDispatcher) target).deliver((ValueEvent) payload);
        } else if (payload instanceof Runnable) {
            ((Runnable) payload).run();
        }
    }
}

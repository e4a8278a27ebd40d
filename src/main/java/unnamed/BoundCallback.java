package unnamed;

/**
 * A callback bound to its target; the kind byte selects what it does when run. Kind 13: the
 * target is a ForwardingFuture, which takes the outcome of its source.
 */
public final class BoundCallback implements Runnable {
    public final Object target;
    public final byte kind;

    public BoundCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 13) {
            ForwardingFuture future = (ForwardingFuture) target;
            future.forwardFrom(future.source);
        }
    }
}

package unnamed;

/**
 * A unit of work or a node of a chain, depending on the constructor: (target, payload, kind) is a
 * step queued on a service, (kind) and (kind, flag) are chain nodes (next, value), (payload) wraps
 * a value. A Runnable payload or target runs when the task runs.
 */
public final class ServiceTask implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object payload;
    public final boolean flag;
    public ServiceTask next;
    public Object value;

    public ServiceTask(Object target, Object payload, byte kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
        this.flag = false;
    }

    public ServiceTask(Object target, byte kind) {
        this(target, null, kind);
    }

    public ServiceTask(byte kind) {
        this(kind, false);
    }

    public ServiceTask(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.target = null;
        this.payload = null;
    }

    public ServiceTask(Object payload) {
        this.kind = 0;
        this.flag = false;
        this.target = null;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (payload instanceof Runnable) {
            ((Runnable) payload).run();
        } else if (target instanceof Runnable) {
            ((Runnable) target).run();
        }
    }
}

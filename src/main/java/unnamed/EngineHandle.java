package unnamed;

/**
 * A counted reference to an engine. Each acquire must be matched by a release; the engine is
 * released when the count drops to zero.
 */
public class EngineHandle {
    private int references;
    private boolean released;

    public synchronized void acquire() {
        if (released) {
            throw new IllegalStateException("Engine already released");
        }
        references++;
    }

    public synchronized void release() {
        if (references > 0) {
            references--;
        }
        if (references == 0) {
            released = true;
        }
    }

    public synchronized boolean isReleased() {
        return released;
    }
}

/*
 * Runs one insert: each time an executor or thread calls run, the ping is handed to the store's
 * insert.
 */
package unnamed;

/**
 * Adds one ping to a buffer store.
 */
public final class InsertTask implements Runnable {
    public final BufferStore store;
    public final PendingPing ping;
    public final byte type;

    public InsertTask(BufferStore store, PendingPing ping, byte type) {
        this.store = store;
        this.ping = ping;
        this.type = type;
    }

    @Override
    public void run() {
        store.insert(ping);
    }
}

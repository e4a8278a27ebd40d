package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The store of buffered pings. Changes run one after another on its own thread.
 */
public class BufferStore {
    public final ArrayList<PendingPing> pings = new ArrayList<>();
    public final Executor executor;

    public BufferStore() {
        this(Executors.newSingleThreadExecutor());
    }

    public BufferStore(Executor executor) {
        this.executor = executor;
    }

    public void enqueue(Runnable change) {
        executor.execute(change);
    }

    public void insert(PendingPing ping) {
        synchronized (pings) {
            pings.add(ping);
        }
    }
}

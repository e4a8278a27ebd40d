/*
 * Builds one process-wide Dispatchers over a fixed-size pool of daemon worker threads whose idle
 * threads time out; DEFAULT is created when the class loads.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The default background dispatcher: a pool of daemon threads, one per processor (at least two).
 */
public final class DispatcherDefaults {
    public static final Dispatchers DEFAULT = new Dispatchers(createPool());

    private DispatcherDefaults() {
    }

    private static ThreadPoolExecutor createPool() {
        // One processor gives 2 threads; eight give 8.
        int size = Math.max(2, Runtime.getRuntime().availableProcessors());
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, "DefaultDispatcher-worker-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        // Core and maximum sizes match and the queue is unbounded, so extra tasks wait instead of
        // adding threads; allowing core timeout lets threads idle for 60 seconds exit.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory);
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}

/*
 * Creates two shared executors once, when the class loads. The default pool keeps two core threads
 * and hands each task straight to a thread through a SynchronousQueue. It therefore adds a thread
 * whenever none is idle, up to Integer.MAX_VALUE, and ends extra threads after ten idle seconds.
 * The other executor runs tasks one at a time on a single thread.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ClientExecutors {
    public static final ThreadPoolExecutor defaultExecutor;
    public static final ExecutorService singleExecutor;

    static {
        SynchronousQueue workQueue = new SynchronousQueue();
        ThreadFactory threadFactory = new NamedThreadFactory("ClientDefault", (byte) 0);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        defaultExecutor = new ThreadPoolExecutor(2,
                Integer.MAX_VALUE,
                (long) 10, timeUnit, workQueue, threadFactory);

        singleExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("ClientSingle", (byte) 0));
    }
}

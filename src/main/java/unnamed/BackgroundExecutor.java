/*
 * Runs tasks inline when called from the thread held in mainThread, and otherwise on a pool of at
 * most one thread. The pool's core thread may time out after 30 idle seconds, and its unbounded
 * queue keeps waiting tasks in submission order.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackgroundExecutor implements Executor {
    public final AtomicInteger activeCount = new AtomicInteger(1);
    public WeakReference mainThread = new WeakReference(null);
    public final ThreadPoolExecutor threadPool;

    public BackgroundExecutor() {
        ThreadFactoryImpl threadFactory = new ThreadFactoryImpl(this, (byte)0);
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 30L, timeUnit, linkedBlockingQueue, threadFactory);
        this.threadPool = threadPoolExecutor;
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    @Override// java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // mainThread starts empty, so until it is set every task goes to the pool.
        if (Thread.currentThread() == this.mainThread.get()) {
            runnable.run();
        } else {
            this.threadPool.execute(runnable);
        }
    }
}

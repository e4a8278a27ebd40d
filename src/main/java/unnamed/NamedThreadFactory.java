package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread it makes after a prefix and a running number, e.g. "ClientDefault-1". Kind 0
 * makes normal-priority threads, any other kind background-priority ones.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String prefix;
    public final byte kind;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory() {
        this("AdWorker", (byte) 1);
    }

    public NamedThreadFactory(String prefix, byte kind) {
        this.prefix = prefix;
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
        if (kind != 0) {
            thread.setPriority(Thread.MIN_PRIORITY);
        }
        return thread;
    }
}

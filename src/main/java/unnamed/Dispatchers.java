/*
 * Wraps an executor as a dispatcher and derives throttled views of it: limitedParallelism returns
 * a task over a Limited executor that queues blocks and runs them through at most the given number
 * of drain loops on the base executor, so several views can share one pool with separate caps.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A shared dispatcher; limitedParallelism gives a view of it that runs at most n blocks at the
 * same time.
 */
public class Dispatchers extends ExecutableTask {
    public Dispatchers(Executor executor) {
        super(executor);
    }

    public Task limitedParallelism(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
        return new ExecutableTask(new Limited(executor, parallelism));
    }

    /**
     * Queues blocks and keeps at most limit of them running on the base executor.
     */
    static final class Limited implements Executor {
        final Executor base;
        final int limit;
        final ArrayDeque<Runnable> queue = new ArrayDeque<>();
        int running;

        Limited(Executor base, int limit) {
            this.base = base;
            this.limit = limit;
        }

        @Override
        public void execute(Runnable command) {
            synchronized (queue) {
                queue.add(command);
                // A new drain starts only while fewer than limit are active; otherwise the block
                // waits for an active drain to reach it. Example: with limit 2, three blocks give
                // two drains and one queued block.
                if (running >= limit) {
                    return;
                }
                running++;
            }
            // Submitted outside the lock, so the base executor never runs while the queue is held.
            base.execute(this::drain);
        }

        private void drain() {
            while (true) {
                Runnable next;
                synchronized (queue) {
                    next = queue.poll();
                    // running drops under the same lock that saw the queue empty, so a block added
                    // concurrently either finds a free slot or is polled by a live drain.
                    if (next == null) {
                        running--;
                        return;
                    }
                }
                try {
                    next.run();
                } catch (Throwable t) {
                    Thread current = Thread.currentThread();
                    current.getUncaughtExceptionHandler().uncaughtException(current, t);
                }
            }
        }

        @Override
        public String toString() {
            return base + ".limitedParallelism(" + limit + ")";
        }
    }
}

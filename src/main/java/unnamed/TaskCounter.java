/*
 * Counts running tasks in an AtomicInteger so concurrent updates are not lost; increment and
 * decrement return the updated count.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the tasks that are running.
 */
public final class TaskCounter {
    private final AtomicInteger count = new AtomicInteger();

    public int increment() {
        return count.incrementAndGet();
    }

    public int decrement() {
        return count.decrementAndGet();
    }

    public int get() {
        return count.get();
    }
}

package unnamed;

import java.util.ArrayDeque;

/**
 * Work queued for a service: enqueue adds a task (with the code of what it does), flush runs
 * all queued tasks in order.
 */
public class TaskQueue {
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public synchronized void enqueue(int code, Runnable task) {
        tasks.add(task);
    }

    public synchronized void enqueue(Runnable task) {
        tasks.add(task);
    }

    public void flush() {
        while (true) {
            Runnable task;
            synchronized (this) {
                task = tasks.poll();
            }
            if (task == null) {
                return;
            }
            task.run();
        }
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A queue of tasks of a TaskScheduler: its tasks run one at a time, in order of their scheduled
 * time.
 */
public final class TaskGroup {
    public final TaskScheduler scheduler;
    public final String name;
    public final List<QueueTask> futureTasks = new ArrayList<>();
    public QueueTask activeTask;
    public boolean shutdown;

    public TaskGroup(TaskScheduler scheduler, String name) {
        this.scheduler = scheduler;
        this.name = name;
    }

    /** Schedules task to run after delayNanos. */
    public void schedule(QueueTask task, long delayNanos) {
        synchronized (scheduler) {
            if (shutdown) {
                return;
            }
            if (scheduleAndDecide(task, delayNanos)) {
                scheduler.kick(this);
            }
        }
    }

    /** Inserts the task by time; true when it became the first task. Holds the scheduler lock. */
    boolean scheduleAndDecide(QueueTask task, long delayNanos) {
        task.queue = this;
        long executeNanoTime = System.nanoTime() + delayNanos;
        int existing = futureTasks.indexOf(task);
        if (existing != -1) {
            if (task.nextExecuteNanoTime <= executeNanoTime) {
                return false;
            }
            futureTasks.remove(existing);
        }
        task.nextExecuteNanoTime = executeNanoTime;
        int insertAt = futureTasks.size();
        for (int i = 0; i < futureTasks.size(); i++) {
            if (futureTasks.get(i).nextExecuteNanoTime > executeNanoTime) {
                insertAt = i;
                break;
            }
        }
        futureTasks.add(insertAt, task);
        return insertAt == 0;
    }

    public void shutdown() {
        synchronized (scheduler) {
            shutdown = true;
            futureTasks.clear();
        }
    }

    @Override
    public String toString() {
        return name;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.logging.Logger;

/**
 * Runs the tasks of its TaskGroups on threads of an executor: each runner thread takes ready
 * tasks (TaskRunnable tag 23) until none is left.
 */
public final class TaskScheduler {
    public final ExecutorService executor;
    public final Logger logger;
    // Number of times a runner started taking tasks
    public int runnerCount;
    private int busyRunners;
    private final List<TaskGroup> busyQueues = new ArrayList<>();
    private final List<TaskGroup> readyQueues = new ArrayList<>();
    private final TaskRunnable runnable = new TaskRunnable(this, (byte) 23);

    public TaskScheduler(ExecutorService executor, Logger logger) {
        this.executor = executor;
        this.logger = logger;
    }

    public TaskGroup newQueue(String name) {
        return new TaskGroup(this, name);
    }

    /** A queue got a new first task: start a runner. Holds this lock. */
    void kick(TaskGroup queue) {
        if (queue.activeTask == null) {
            if (queue.futureTasks.isEmpty()) {
                readyQueues.remove(queue);
            } else if (!readyQueues.contains(queue)) {
                readyQueues.add(queue);
            }
        }
        notifyAll();
        executor.execute(runnable);
    }

    /**
     * The next task whose time has come, marked active; waits for the earliest one. Returns null
     * when no task is scheduled. Holds this lock.
     */
    public QueueTask awaitTaskToRun() {
        while (true) {
            if (readyQueues.isEmpty()) {
                return null;
            }
            long now = System.nanoTime();
            long minDelayNanos = Long.MAX_VALUE;
            QueueTask readyTask = null;
            for (TaskGroup queue : readyQueues) {
                QueueTask candidate = queue.futureTasks.get(0);
                long delay = Math.max(0L, candidate.nextExecuteNanoTime - now);
                if (delay > 0L) {
                    minDelayNanos = Math.min(delay, minDelayNanos);
                } else if (readyTask == null) {
                    readyTask = candidate;
                }
            }
            if (readyTask != null) {
                TaskGroup queue = readyTask.queue;
                readyTask.nextExecuteNanoTime = -1L;
                queue.futureTasks.remove(readyTask);
                readyQueues.remove(queue);
                queue.activeTask = readyTask;
                busyQueues.add(queue);
                busyRunners++;
                if (!readyQueues.isEmpty()) {
                    executor.execute(runnable);
                }
                return readyTask;
            }
            try {
                long ms = minDelayNanos / 1_000_000L;
                wait(ms, (int) (minDelayNanos - ms * 1_000_000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    /**
     * Records that task ran: a delay other than -1 schedules it again; the queue becomes ready
     * when it has more tasks. Holds this lock.
     */
    public void afterRun(QueueTask task, long delayNanos, boolean completedNormally) {
        TaskGroup queue = task.queue;
        if (queue.activeTask != task) {
            throw new IllegalStateException("task " + task.name + " is not active");
        }
        busyRunners--;
        queue.activeTask = null;
        busyQueues.remove(queue);
        if (delayNanos != -1L && !queue.shutdown) {
            queue.scheduleAndDecide(task, delayNanos);
        }
        if (!queue.futureTasks.isEmpty() && !readyQueues.contains(queue)) {
            readyQueues.add(queue);
        }
        notifyAll();
    }
}

/*
 * Binds a Task to a DelayedRunnable delay; run() runs the task and toString() appends it to the
 * inherited text.
 */
package unnamed;

/** Scheduled entry that runs the wrapped task. */
public final class DelayedTask extends DelayedRunnable {
  public final Task task;

  public DelayedTask(long delay, Task task) {
    super(delay);
    this.task = task;
  }

  @Override
  public final void run() {
    task.run();
  }

  @Override
  public final String toString() {
    return new StringBuilder(super.toString()).append(task).toString();
  }
}

package unnamed;

/** A task run from a click; failures are the task's own concern. */
public interface SafeRunnable extends Runnable {
}

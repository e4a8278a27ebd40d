package unnamed;

/** A handle on a running task: it can be cancelled and asked whether it is still active. */
public interface TaskHandle {
    boolean isActive();

    void cancel();
}

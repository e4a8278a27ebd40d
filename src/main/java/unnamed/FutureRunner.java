package unnamed;

/** Runs the numbered job whose result future is given. */
public interface FutureRunner {
    void submit(int jobId, ExecutableFuture future);
}

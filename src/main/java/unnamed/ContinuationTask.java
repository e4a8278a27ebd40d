package unnamed;

/**
 * Runs a continuation on the result of a finished task and completes resultTask with what it
 * returns (or the failure it throws).
 */
public class ContinuationTask {
    public final Continuation continuation;
    public final ResultTask resultTask;

    public ContinuationTask(Continuation continuation, ResultTask resultTask) {
        this.continuation = continuation;
        this.resultTask = resultTask;
    }

    /**
     * Maps a finished task to a value.
     */
    public interface Continuation {
        Object then(TaskResult task) throws Exception;
    }

    /**
     * The task completed by a continuation.
     */
    public static class ResultTask extends TaskResult {
    }
}

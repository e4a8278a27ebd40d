package unnamed;

/** A unit of work that runs with each value it is given while it is active. */
public interface Job extends ValueObserver {
    default boolean isActive() {
        return true;
    }

    /**
     * Starts block for this job: a fresh copy bound to this job resumes completion with its
     * outcome, which is returned. Unless immediate, nothing starts while the job is not active
     * (null is returned).
     */
    default Object start(boolean immediate, SuspendLambda block, Continuation2 completion) {
        if (!immediate && !isActive()) {
            return null;
        }
        return block.create(completion, this).resumeWith(null);
    }
}

package unnamed;

/**
 * Observable node bound to a timer source and a job, with nothing added beyond the base.
 */
public final class DeferredTask extends ObservableNode {
        public DeferredTask(TimerSource timer, Job job) {
            super(timer, job);
        }
    }

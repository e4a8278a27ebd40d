package unnamed;

/**
 * Observable node bound to a timer source and a job; execute() runs the job with the current
 * value of the timer.
 */
public final class DeferredTask extends ObservableNode {
        public DeferredTask(TimerSource timer, Job job) {
            super(timer, job);
        }

        /** Runs the job now with the timer's current value (TaskRunnable tag 8). */
        public void execute() {
            listener.onResult(activeCounter.getValue());
        }
    }

package unnamed;

/** Runs a step with the value it works on (resuming a fresh copy of it) and returns its outcome. */
public interface StepRunner {
    Object execute(SuspendLambda step);
}

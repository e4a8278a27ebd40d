package unnamed;

import java.util.List;

/**
 * The step a StepRunner runs with the current value: it adds every entry of steps to results and
 * hands the value on unchanged.
 */
public final class CollectStep extends SuspendLambda {
    public final List<?> steps;
    public final List<Object> results;

    public CollectStep(List<?> steps, List<Object> results, Continuation2 completion) {
        super(2, completion);
        this.steps = steps;
        this.results = results;
    }

    @Override
    public Continuation2 create(Continuation2 completion, Object value) {
        return new CollectStep(steps, results, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultChecks.throwIfFailure(result);
        results.addAll(steps);
        return result;
    }
}

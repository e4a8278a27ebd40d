package unnamed;

/**
 * Base of the state machines of suspended computations: resuming runs invokeSuspend with the
 * result, then hands the outcome to the continuation that waits for this one.
 */
public abstract class ContinuationBase implements Continuation2 {
    public final Continuation2 completion;

    protected ContinuationBase(Continuation2 completion) {
        this.completion = completion;
    }

    /** Runs the next step with the result; returns the outcome of this computation. */
    public Object invokeSuspend(Object result) {
        return result;
    }

    @Override
    public Object resumeWith(Object result) {
        Object outcome = invokeSuspend(result);
        return completion == null ? outcome : completion.resumeWith(outcome);
    }
}

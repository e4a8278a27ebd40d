package unnamed;

/**
 * A suspended lambda of the given arity (its parameters, the continuation included): create makes
 * a fresh copy bound to a value and a completion, which resuming then runs through invokeSuspend.
 */
public abstract class SuspendLambda extends ContinuationBase {
    public final int arity;

    protected SuspendLambda(int arity, Continuation2 completion) {
        super(completion);
        this.arity = arity;
    }

    /** A fresh instance with this one's fields that resumes completion, bound to value. */
    public abstract Continuation2 create(Continuation2 completion, Object value);
}

/*
 * Continuation frame for the owner's suspend block, keeping its result, scope, label and state
 * between resumptions.
 */
package unnamed;

public final class ScopedContinuation
extends ContinuationBase {
    public final SuspendBlock owner;
    public Object result;
    public CoroutineOwner scope;
    public int label;
    public Object state;

    public ScopedContinuation(SuspendBlock suspendBlock, ContinuationBase completion) {
        super(completion);
        owner = suspendBlock;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        result = object;
        // Sets the sign bit of label while keeping its lower bits, then re-enters execute with
        // this frame.
        label |= Integer.MIN_VALUE;
        return owner.execute(null, this);
    }
}

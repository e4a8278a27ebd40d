/*
 * Holds a suspend block's state between resumptions; each resume stores the value in result and
 * re-enters block.execute with this same object.
 */
package unnamed;

public final class SuspendResultContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public long index;
    public CoroutineOwner owner;
    public final SuspendBlock block;

    public SuspendResultContinuation(SuspendBlock block, ContinuationBase continuationBase) {
        super(continuationBase);
        this.block = block;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set while the lower bits of label stay as they were.
        label |= Integer.MIN_VALUE;
        return block.execute(this);
    }
}

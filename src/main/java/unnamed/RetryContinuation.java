/*
 * Continuation frame for SeekSession.process. Its fields keep the suspended state, and
 * invokeSuspend records the resumed result, sets the top bit of label, and calls process again
 * with this frame.
 */
package unnamed;

public final class RetryContinuation extends ContinuationBase {
    public ValueCollector flowCollector;
    public PendingSlot sessionState;
    public PendingRequest request;
    public Object result;
    public int label;
    public SeekSession owner;
    public final SeekSession outer;

    public RetryContinuation(SeekSession seekSession, Continuation2 continuation) {
        super(continuation);
        this.outer = seekSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return SeekSession.process(this.outer, null, this);
    }
}

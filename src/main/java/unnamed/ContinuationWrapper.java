/*
 * Continuation that stores the value it is resumed with, then hands itself to its owner's resume
 * method and returns whatever that method returns.
 */
package unnamed;

public final class ContinuationWrapper extends ContinuationBase {
    public int resultState;
    public Object result;
    public final ContinuationOwner owner;

    public ContinuationWrapper(ContinuationOwner owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resumeWith(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit and keeps the lower bits of
        // resultState unchanged.
        this.resultState |= Integer.MIN_VALUE;
        return owner.resume(this);
    }
}

/*
 * A continuation step that stores the value it is resumed with and re-enters the owner's call,
 * passing itself as the continuation.
 */
package unnamed;

public final class DelegatingCall extends ContinuationBase {
    public Object argument;
    public int bitField;
    public SuspendingOwner handler;
    public final SuspendingOwner owner;

    public DelegatingCall(final SuspendingOwner owner, final ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object dispatch(final Object argument) {
        this.argument = argument;
        // Sets the top bit of bitField, so the flag is on when owner.call receives this object.
        this.bitField |= Integer.MIN_VALUE;
        return this.owner.call(this);
    }
}

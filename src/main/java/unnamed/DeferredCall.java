package unnamed;

/**
 * Continuation for a suspended call on owner; it records the result and resumes the owner with
 * itself as state.
 */
public final class DeferredCall
extends ContinuationBase {
  public final AudioRouteState owner;

  public Object value;

  public int bitField;

  public CalendarTerm savedState;

  public DeferredCall(AudioRouteState owner, ContinuationBase completion) {
    super(completion);

    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.value = result;
    // Sets the highest bit of bitField before handing control back to owner.resume.
    bitField |= 0x80000000;
    return owner.resume(this);
  }
}

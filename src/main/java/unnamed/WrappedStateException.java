/*
 * StateException subtype that passes an IllegalStateException cause and a StateSnapshot straight
 * to its parent.
 */
package unnamed;

public final class WrappedStateException extends StateException {

  /** Creates an instance. */
  public WrappedStateException(IllegalStateException cause, StateSnapshot state) {
    super(cause, state);
  }
}

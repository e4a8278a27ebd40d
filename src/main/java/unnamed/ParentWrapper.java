/*
 * Wraps a GeneratedMessage2 by passing it straight to the LiteWrapperBase constructor.
 */
package unnamed;

public final class ParentWrapper extends LiteWrapperBase {
    public ParentWrapper(final GeneratedMessage2 message) {
        super(message);
    }
}

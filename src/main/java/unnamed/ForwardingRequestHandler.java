/*
 * Wraps a GeneratedMessage2 through LiteWrapperBase and adds nothing else.
 */
package unnamed;

public final class ForwardingRequestHandler extends LiteWrapperBase {
    public ForwardingRequestHandler(GeneratedMessage2 msg) {
        super(msg);
    }
}

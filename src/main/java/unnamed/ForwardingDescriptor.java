/*
 * Passes a GeneratedMessage2 to LiteWrapperBase's constructor and adds nothing else.
 */
package unnamed;

public final class ForwardingDescriptor extends LiteWrapperBase {
	public ForwardingDescriptor(GeneratedMessage2 message) {
		super(message);
	}

}

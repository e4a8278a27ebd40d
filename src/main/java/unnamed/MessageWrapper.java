/*
 * Wraps a GeneratedMessage2 and passes it to the base constructor unchanged.
 */
package unnamed;

public final class MessageWrapper extends LiteWrapperBase {
    public MessageWrapper(GeneratedMessage2 generatedMessage2) {
        super(generatedMessage2);
    }
}

/*
 * Adds nothing to LiteWrapperBase; its constructor only passes the message up.
 */
package unnamed;

public final class MdForwarderThree extends LiteWrapperBase {
    public MdForwarderThree(GeneratedMessage2 builder) {
        super(builder);
    }
}

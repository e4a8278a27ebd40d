/*
 * Adds nothing to LiteWrapperBase; its constructor only passes the message up.
 */
package unnamed;

public final class MdForwarder extends LiteWrapperBase {
    public MdForwarder(GeneratedMessage2 bitField2s) {
        super(bitField2s);
    }
}

/*
 * Adds nothing to LiteWrapperBase; its constructor only passes the message up.
 */
package unnamed;

public final class MdForwarderTwo extends LiteWrapperBase {
    public MdForwarderTwo(GeneratedMessage2 bitField2s) {
        super(bitField2s);
    }
}

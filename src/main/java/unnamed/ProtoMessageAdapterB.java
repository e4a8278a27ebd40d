/*
 * Defines nothing of its own beyond handing its GeneratedMessage2 delegate to LiteWrapperBase.
 */
package unnamed;

public final class ProtoMessageAdapterB extends LiteWrapperBase {

    public ProtoMessageAdapterB(GeneratedMessage2 delegate) {
        super(delegate);
    }
}

/*
 * Adds no behavior; it only passes the GeneratedMessage2 delegate to LiteWrapperBase.
 */
package unnamed;

public final class ProtoMessageAdapterA extends LiteWrapperBase {

    public ProtoMessageAdapterA(GeneratedMessage2 delegate) {
        super(delegate);
    }
}

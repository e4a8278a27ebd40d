package unnamed;

/**
 * A factory that supports no message type.
 */
public final class TypeMarker implements ConsumerTask {
    public final byte kind;

    public TypeMarker(byte kind) {
        this.kind = kind;
    }
}

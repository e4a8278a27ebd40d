package unnamed;

/** A shared factory object identified by its kind byte. */
public final class TypedFactory {
    public final byte kind;

    public TypedFactory(byte kind) {
        this.kind = kind;
    }
}

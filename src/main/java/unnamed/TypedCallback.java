package unnamed;

/** A shared callback object identified by its kind byte. */
public final class TypedCallback {
    public final byte kind;

    public TypedCallback(byte kind) {
        this.kind = kind;
    }
}

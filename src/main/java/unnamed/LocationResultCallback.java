package unnamed;

/** Passes a location result on to its owner, with the key the request was made for. */
public final class LocationResultCallback {
    public final Object owner;
    public final String key;
    public final byte kind;

    public LocationResultCallback(Object owner, String key, byte kind, boolean unused) {
        this.owner = owner;
        this.key = key;
        this.kind = kind;
    }

}

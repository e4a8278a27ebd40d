package unnamed;

/**
 * The source of a cancellation token; w is the token handed to requests (kind 6: a location
 * request's token).
 */
public final class CancellationSource {
    public final byte kind;
    public final Object w;

    public CancellationSource(byte kind) {
        this.kind = kind;
        this.w = new ContentInfoWrapper();
    }
}

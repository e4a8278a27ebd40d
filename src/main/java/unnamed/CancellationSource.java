package unnamed;

/**
 * The source of a cancellation token; w is the token handed to requests (kind 6: a location
 * request's token), whose own w is the task that completes when the request is cancelled.
 */
public final class CancellationSource {
    public final byte kind;
    public final Object w;

    public CancellationSource(byte kind) {
        this.kind = kind;
        ContentInfoWrapper token = new ContentInfoWrapper();
        token.w = new Task();
        this.w = token;
    }
}

package unnamed;

/** A request with its payload; tag says what the payload is (10: an InitializerEntry[]). */
public final class QueryProductDetailsRequest {
    public final Object payload;
    public final byte tag;

    public QueryProductDetailsRequest(Object payload, byte tag) {
        this.payload = payload;
        this.tag = tag;
    }
}

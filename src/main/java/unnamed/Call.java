package unnamed;

/** An HTTP response as the cache check reads it: status code and header fields. */
public final class Call {
    public final int statusCode;
    public final ResponseData headers;
    private Storable cacheControl;

    public Call(int statusCode, ResponseData headers) {
        this.statusCode = statusCode;
        this.headers = headers;
    }

    /** The response's Cache-Control, parsed once. */
    public Storable getCacheControl() {
        if (cacheControl == null) {
            cacheControl = Storable.parse(headers);
        }
        return cacheControl;
    }
}

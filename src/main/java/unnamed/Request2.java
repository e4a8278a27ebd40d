package unnamed;

/**
 * An HTTP request taken from a request builder ({@link BroadcastSender} kind 8): its first
 * field is the {@link HttpUrl}, the second the method, the third the {@link Headers} and the
 * fourth the {@link RequestBody} or null.
 */
public final class Request2 {

    public final HttpUrl url;
    public final String method;
    public final Headers headers;
    public final RequestBody body;
    /** The parsed Cache-Control of the request, set on first use (MiscUtils.isStorableResponse). */
    public Object storable;
    /** The request headers as ResponseData, for that parse. */
    public ResponseData source;

    public Request2(BroadcastSender builder) {
        if (builder.first == null) {
            throw new IllegalStateException("url == null");
        }
        this.url = (HttpUrl) builder.first;
        this.method = builder.second != null ? (String) builder.second : "GET";
        Headers copy = new Headers();
        if (builder.third instanceof Headers) {
            copy.namesAndValues.addAll(((Headers) builder.third).namesAndValues);
        }
        this.headers = copy;
        this.body = (RequestBody) builder.fourth;
    }

    public String header(String name) {
        return this.headers.get(name);
    }

    @Override
    public String toString() {
        return "Request{method=" + this.method + ", url=" + this.url + "}";
    }
}

package unnamed;

/** A {@link RealCall} created directly from a client and a request. */
public final class HttpCall extends RealCall {

    public HttpCall(HttpClient client, Request2 request) {
        super(client, request);
    }
}

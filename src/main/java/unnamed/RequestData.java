package unnamed;

/**
 * A request and the data sent with it.
 */
public class RequestData {
    public final Object request;

    public RequestData(Object request) {
        this.request = request;
    }
}

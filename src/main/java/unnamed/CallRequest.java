package unnamed;

/** The request a call carries (see CancellableCall.getRequest). */
public class CallRequest {
}

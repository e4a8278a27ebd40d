package unnamed;

/** Hears the answer of a billing request: the response code and the purchases (may be null). */
public interface ResponseListener {
    void onResult(int billingResponse, Object purchases);
}

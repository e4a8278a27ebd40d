package unnamed;

/**
 * Receives the result of a billing query.
 */
public interface BillingResponder {
    void onResult(BillingResponse result, ResultWrapper value);
}

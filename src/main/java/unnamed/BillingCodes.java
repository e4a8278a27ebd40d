package unnamed;

/**
 * Fixed billing results.
 */
public final class BillingCodes {
    /** SERVICE_TIMEOUT (-3): the request did not finish in time. */
    public static final BillingResponse DEFAULT_REQUEST = new BillingResponse(-3, "Timeout communicating with service.");

    private BillingCodes() {}
}

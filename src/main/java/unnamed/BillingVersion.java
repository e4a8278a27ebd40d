package unnamed;

/** The version of the billing library the app is built with (7.1.1). */
public final class BillingVersion {
    public static final String VERSION_NAME = "7.1.1";
    public static final int VERSION_CODE = 70101;

    private BillingVersion() {
    }
}

package unnamed;

/**
 * Google Play services is missing or unusable on the device.
 */
public class ServicesUnavailableException extends Exception {
    public final int errorCode;

    public ServicesUnavailableException(int errorCode) {
        super("Google Play services not available: " + errorCode);
        this.errorCode = errorCode;
    }
}

package unnamed;

/**
 * Key manager of HMAC keys. Outside the ads service no keys are kept; it only names its key type.
 */
public final class HmacKeyHandler {
    public static final String KEY_TYPE = "type.googleapis.com/google.crypto.tink.HmacKey";

    public String getKeyType() {
        return KEY_TYPE;
    }
}

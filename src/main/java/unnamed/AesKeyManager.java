package unnamed;

/**
 * Key manager of AES-GCM keys. Outside the ads service no keys are kept; it only names its key type.
 */
public final class AesKeyManager {
    public static final String KEY_TYPE = "type.googleapis.com/google.crypto.tink.AesGcmKey";

    public String getKeyType() {
        return KEY_TYPE;
    }
}

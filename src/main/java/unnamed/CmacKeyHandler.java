package unnamed;

/**
 * Key manager of AES-CMAC keys. Outside the ads service no keys are kept; it only names its key type.
 */
public final class CmacKeyHandler {
    public static final String KEY_TYPE = "type.googleapis.com/google.crypto.tink.AesCmacKey";

    public String getKeyType() {
        return KEY_TYPE;
    }
}

package unnamed;

/**
 * Registry of the AEAD primitives of the ads crypto. Outside the ads service no keys are kept; it only names its key type.
 */
public final class AeadRegistrar {
    public static final String KEY_TYPE = "type.googleapis.com/google.crypto.tink.AesGcmKey";

    public String getKeyType() {
        return KEY_TYPE;
    }
}

package unnamed;

/**
 * Key manager of streaming AES-GCM-HKDF keys. Outside the ads service no keys are kept; it only names its key type.
 */
public final class ChunkedAesKeyManager {
    public static final String KEY_TYPE = "type.googleapis.com/google.crypto.tink.AesGcmHkdfStreamingKey";

    public String getKeyType() {
        return KEY_TYPE;
    }
}

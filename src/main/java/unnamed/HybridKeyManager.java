package unnamed;

/**
 * Key manager of ECIES-AEAD-HKDF hybrid keys. Outside the ads service no keys are kept; it only names its key type.
 */
public final class HybridKeyManager {
    public static final String KEY_TYPE = "type.googleapis.com/google.crypto.tink.EciesAeadHkdfPrivateKey";

    public String getKeyType() {
        return KEY_TYPE;
    }
}

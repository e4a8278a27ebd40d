package unnamed;

/**
 * Key manager of ECDSA signing keys. Outside the ads service no keys are kept; it only names its key type.
 */
public final class EcdsaKeyManager {
    public static final String KEY_TYPE = "type.googleapis.com/google.crypto.tink.EcdsaPrivateKey";

    public String getKeyType() {
        return KEY_TYPE;
    }
}

package unnamed;

/**
 * Key manager of Ed25519 signing keys. Outside the ads service no keys are kept; it only names its key type.
 */
public final class SignatureKeyManager {
    public static final String KEY_TYPE = "type.googleapis.com/google.crypto.tink.Ed25519PrivateKey";

    public String getKeyType() {
        return KEY_TYPE;
    }
}

package unnamed;

/**
 * Key manager of RSA-SSA-PKCS1 signing keys. Outside the ads service no keys are kept; it only names its key type.
 */
public final class RsaKeyManager {
    public static final String KEY_TYPE = "type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PrivateKey";

    public String getKeyType() {
        return KEY_TYPE;
    }
}

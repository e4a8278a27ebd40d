package unnamed;

/**
 * Key manager of X25519 key agreement keys. Outside the ads service no keys are kept; it only names its key type.
 */
public final class X25519KeyManager {
    public static final String KEY_TYPE = "type.googleapis.com/google.crypto.tink.X25519Key";

    public String getKeyType() {
        return KEY_TYPE;
    }
}

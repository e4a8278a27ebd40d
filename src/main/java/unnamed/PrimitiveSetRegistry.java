package unnamed;

/**
 * Registry of primitive wrappers. Outside the ads service no keys are kept; it only names its key type.
 */
public final class PrimitiveSetRegistry {
    public static final String KEY_TYPE = "type.googleapis.com/google.crypto.tink.PrimitiveSet";

    public String getKeyType() {
        return KEY_TYPE;
    }
}

package unnamed;

/**
 * Reads and writes keysets as JSON. Outside the ads service no keys are kept; it only names its key type.
 */
public final class JsonRegistrar {
    public static final String KEY_TYPE = "application/json";

    public String getKeyType() {
        return KEY_TYPE;
    }
}

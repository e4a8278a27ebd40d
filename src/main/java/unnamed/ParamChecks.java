package unnamed;

/** Argument checks of the HTTP client. */
public final class ParamChecks {
    private ParamChecks() {
    }

    /** Fails with "param must not be null" when value is null. */
    public static void notNull(Object value, String param) {
        if (value == null) {
            throw new IllegalArgumentException(param + " must not be null");
        }
    }
}

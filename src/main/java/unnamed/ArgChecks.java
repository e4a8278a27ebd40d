package unnamed;

/** Argument checks that name the argument in their message. */
public final class ArgChecks {

    private ArgChecks() {
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}

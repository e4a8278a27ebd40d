package unnamed;

/**
 * Process-wide subscription manager and tag helpers.
 */
public final class SubscriptionManager2 {
    /** Marks a lazily computed value that is not computed yet. */
    public static final Object UNINITIALIZED = new Object();

    private static final SubscriptionManager2 INSTANCE = new SubscriptionManager2();

    private SubscriptionManager2() {}

    public static SubscriptionManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Log tags are cut to the 23 characters Android allows, after a "WM-" prefix.
     */
    public static String createTag(String name) {
        String tag = "WM-" + name;
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    public static String logTag(String name) {
        return createTag(name);
    }
}

package unnamed;

/**
 * The registry of message extensions consulted while parsing. EMPTY knows none; DEFAULT is the
 * process-wide one.
 */
public final class ExtensionRegistry {
    public static final ExtensionRegistry EMPTY = new ExtensionRegistry(true);
    public static final ExtensionRegistry DEFAULT = new ExtensionRegistry(false);

    public final boolean empty;

    private ExtensionRegistry(boolean empty) {
        this.empty = empty;
    }

    public static ExtensionRegistry getEmptyRegistry() {
        return EMPTY;
    }
}

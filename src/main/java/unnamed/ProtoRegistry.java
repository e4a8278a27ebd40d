package unnamed;

/**
 * The extension registry messages are parsed with. The variations messages declare no extensions,
 * so the shared empty registry is all there is.
 */
public final class ProtoRegistry {
    private static final ProtoRegistry EMPTY = new ProtoRegistry();

    private ProtoRegistry() {
    }

    public static ProtoRegistry instance() {
        return EMPTY;
    }
}

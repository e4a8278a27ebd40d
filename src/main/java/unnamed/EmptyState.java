package unnamed;

/** The state before anything was produced. */
public final class EmptyState extends State {
    public static final EmptyState INSTANCE = new EmptyState();

    private EmptyState() {
    }
}

package unnamed;

/**
 * A declared dependency: the key, whether it is required, and its kind (2 for a set).
 */
public final class DependencyEdge {
    public final DependencyKey key;
    public final boolean required;
    public final byte kind;

    public DependencyEdge(DependencyKey key, boolean required, byte kind) {
        this.key = key;
        this.required = required;
        this.kind = kind;
    }
}

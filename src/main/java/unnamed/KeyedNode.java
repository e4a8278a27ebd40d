package unnamed;

/** A node sorted by its key. */
public class KeyedNode {
    public final Comparable key;
    public final Object node;

    public KeyedNode(Comparable key, Object node) {
        this.key = key;
        this.node = node;
    }
}

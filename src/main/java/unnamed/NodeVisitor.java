package unnamed;

/**
 * Visits each node of a tree walk.
 */
public interface NodeVisitor {
    void visit(Node node);
}

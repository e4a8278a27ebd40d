package unnamed;

/** A node of a parsed HTML document. */
public abstract class Node extends NodeBase {
}

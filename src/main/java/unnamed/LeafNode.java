package unnamed;

/** A node without children that holds a text value. */
public abstract class LeafNode extends Node {
    public String value;

    protected LeafNode(String value) {
        this.value = value;
    }

    /** The node's text value. */
    public String L() {
        return value;
    }

    /** The node's text. */
    public String R() {
        return L();
    }

    /** A copy of this node. */
    public LeafNode P_2() {
        return (LeafNode) m_2();
    }
}

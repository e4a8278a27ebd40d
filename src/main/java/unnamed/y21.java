package unnamed;

/** A node without children that holds a text value. */
public abstract class y21 extends Node {
    public String value;

    protected y21(String value) {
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
    public y21 P_2() {
        return (y21) m_2();
    }
}

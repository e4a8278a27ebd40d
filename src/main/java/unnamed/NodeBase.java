package unnamed;

/** Base of the nodes of a parsed HTML document. */
public abstract class NodeBase implements Cloneable {
    public NodeBase parentNode;
    public int siblingIndex;

    /** The node name, e.g. "#text". */
    public String w() {
        return "#node";
    }

    public String nodeName() {
        return w();
    }

    /** Writes the start of this node's HTML. */
    public void B(TextAccumulator out, HtmlOutputSettings settings) {
    }

    /** Writes the start of this node's HTML. */
    public void outerHtmlHead(AdapterFactory accum, OutputSettings out) {
        B(accum, out);
    }

    /** The outer HTML of this node. */
    public String z() {
        AdapterFactory accum = new AdapterFactory();
        outerHtmlHead(accum, new OutputSettings());
        return accum.toString();
    }

    public int getIndex() {
        return siblingIndex;
    }

    /** A copy of this node without parent. */
    public NodeBase m_2() {
        try {
            NodeBase copy = (NodeBase) super.clone();
            copy.parentNode = null;
            copy.siblingIndex = 0;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}

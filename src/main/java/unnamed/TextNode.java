/*
 * A text leaf named "#text" that escapes its content through HtmlEscaper and normalizes whitespace
 * in text(); clone and m_2 both return copyNode.
 */
package unnamed;

public class TextNode extends LeafNode {
    public TextNode(String text) {
        super(text);
    }

    /**
     * False for an empty builder; true only when the last character is a plain space.
     */
    public static boolean endsWithSpace(StringBuilder builder) {
        return builder.length() != 0 && builder.charAt(builder.length() - 1) == ' ';
    }

    @Override
    public void B(TextAccumulator out, HtmlOutputSettings settings) {
        HtmlEscaper.c(out, this.L(), settings, 1);
    }

    @Override
    public String w() {
        return "#text";
    }

    public String text() {
        return WhitespaceNormalizer.k(this.L());
    }

    public TextNode copyNode() {
        return (TextNode)super.m_2();
    }

    @Override
    public Object clone() {
        return this.copyNode();
    }

    @Override
    public NodeBase m_2() {
        return this.copyNode();
    }

    @Override
    public final String toString() {
        return this.z();
    }
}

package unnamed;

public class TextNode extends y21 {
    public TextNode(String text) {
        super(text);
    }

    public static boolean endsWithSpace(StringBuilder builder) {
        return builder.length() != 0 && builder.charAt(builder.length() - 1) == ' ';
    }

    @Override
    public void B(a54 out, x70 settings) {
        rc0.c(out, this.L(), settings, 1);
    }

    @Override
    public String w() {
        return "#text";
    }

    public String text() {
        return mc2.k(this.L());
    }

    public TextNode copyNode() {
        return (TextNode)super.m_2();
    }

    @Override
    public Object clone() {
        return this.copyNode();
    }

    @Override
    public ji1 m_2() {
        return this.copyNode();
    }

    @Override
    public final String toString() {
        return this.z();
    }
}

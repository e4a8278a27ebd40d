/*
 * Text node written out as a CDATA section: its node name is "#cdata", R returns L(), and
 * outerHtmlHead wraps L() in the CDATA markers. P_2, m_2 and clone each return super.P_2() cast to
 * CdataNode.
 */
package unnamed;

public final class CdataNode extends TextNode {
   public CdataNode(String text) {
      super(text);
   }

   @Override
   public final String nodeName() {
      return "#cdata";
   }

   @Override
   public final String R() {
      return this.L();
   }

   @Override
   public final void outerHtmlHead(AdapterFactory accum, OutputSettings out) {
      accum.append("<![CDATA[").append(this.L()).append("]]>");
   }

   @Override
   public final TextNode P_2() {
      return (CdataNode)super.P_2();
   }

   @Override
   public final Node m_2() {
      return (CdataNode)super.P_2();
   }

   @Override
   public final Object clone() {
      return (CdataNode)super.P_2();
   }
}

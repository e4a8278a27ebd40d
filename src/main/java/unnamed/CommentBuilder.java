/*
 * Collects characters and strings in a buffer and renders them wrapped as a markup comment, "<!--"
 * + contents + "-->"; reset sets the inherited open and close indices to -1 and empties the
 * buffer.
 */
package unnamed;

public class CommentBuilder extends BaseTextBuilder {
	public final TextBuffer buffer = new TextBuffer((byte) 7, false);

	public CommentBuilder() {
		super(4);
	}

	public final void appendChar(char c) {
		buffer.append(c);
	}

	public final void appendString(String s) {
		buffer.append(s);
	}

	@Override
	public String toString() {
		return "<!--"+buffer.contents()+"-->";
	}

	@Override
	public void reset() {
		openIndex=closeIndex=-1;
		buffer.clear();
	}
}

/*
 * Wraps a CharSequence together with an arbitrary tag object; every character method delegates to
 * the wrapped text.
 */
package unnamed;

/** Text that carries a tag alongside its characters. */
public final class TaggedText implements CharSequence {
    public final CharSequence text;
    public final Object tag;

    public TaggedText(CharSequence text, Object tag) {
        this.text = text;
        this.tag = tag;
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // The sequences returned here come from the wrapped text, so they do not carry the tag.
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}

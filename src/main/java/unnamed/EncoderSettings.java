package unnamed;

/**
 * How JSON is written: inline or indented, the indent and line end used, and the deepest
 * nesting allowed.
 */
public class EncoderSettings {
    public final boolean inlineMode;
    public final String spacing;
    public final String lineEnd;
    public final int maxDepth;

    public EncoderSettings(boolean inlineMode, String spacing, String lineEnd, int maxDepth) {
        this.inlineMode = inlineMode;
        this.spacing = spacing;
        this.lineEnd = lineEnd;
        this.maxDepth = maxDepth;
    }
}

/*
 * Immutable holder pairing a Source descriptor with a label, plus a shared constant Text.
 */
package unnamed;

public final class LabeledSource {
    public static final Text EMPTY = new Text("");
    public final String label;
    public final Source descriptor;

    public LabeledSource(Source source, String label) {
        this.label = label;
        this.descriptor = source;
    }
}

/*
 * Adds up the widths of the strings passed to addTextWidth, measuring each with the paint in the
 * host's measure state, starting from zero.
 */
package unnamed;

public final class TextWidthAccumulator extends TextConsumer {
    public final Request2 host;
    public float width;

    public TextWidthAccumulator(Request2 host) {

        super();

        this.host = host;
        this.width = 0.0f;
    }

    @Override
    public final void addTextWidth(String text) {

        // Each call adds the measured width of its string to the running total.
        this.width = ((TextMeasureState) this.host.measureState).paint.measureText(text) + this.width;
    }
}

package unnamed;

/** A CSS font size: its unit code and value (see FontSizeTable). */
public final class FontSize {
    public final int unit;
    public final float value;

    public FontSize(int unit, float value) {
        this.unit = unit;
        this.value = value;
    }
}

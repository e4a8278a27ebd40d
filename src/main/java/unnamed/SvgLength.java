package unnamed;

/** A length of an SVG document; unit 9 is a percentage, which has no absolute size. */
public final class SvgLength {
    public static final int UNIT_PX = 0;
    public static final int UNIT_PERCENT = 9;

    public final float value;
    public final int unit;

    public SvgLength(float value, int unit) {
        this.value = value;
        this.unit = unit;
    }

    public float floatValue() {
        return value;
    }
}

package unnamed;

/** The default palette filter: rejects near-black, near-white and the skin-tone red I line. */
public final class DefaultSwatchFilter implements SwatchFilter {
    public static final DefaultSwatchFilter INSTANCE = new DefaultSwatchFilter();

    @Override
    public boolean isAllowed(int rgb, float[] hsl) {
        boolean black = hsl[2] <= 0.05f;
        boolean white = hsl[2] >= 0.95f;
        boolean redILine = hsl[0] >= 10f && hsl[0] <= 37f && hsl[1] <= 0.82f;
        return !black && !white && !redILine;
    }
}

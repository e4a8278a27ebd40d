/*
 * Six fixed profiles, each pairing a saturation band with a lightness band; each band array holds
 * min, target and max in that order.
 */
package unnamed;

/**
 * A palette profile: minimum, ideal and maximum saturation and lightness, and the weights of
 * saturation, lightness and population in the score.
 */
public final class PaletteTarget {
    /**
     * Vibrant profiles need saturation of at least 0.35; the light, normal and dark bands aim
     * lightness at 0.74, 0.5 and 0.26.
     */
    public static final PaletteTarget LIGHT_VIBRANT = new PaletteTarget(0.35f, 1f, 1f, 0.55f, 0.74f, 1f);
    public static final PaletteTarget VIBRANT = new PaletteTarget(0.35f, 1f, 1f, 0.3f, 0.5f, 0.7f);
    public static final PaletteTarget DARK_VIBRANT = new PaletteTarget(0.35f, 1f, 1f, 0f, 0.26f, 0.45f);
    /**
     * Muted profiles aim saturation at 0.3 and cap it at 0.4, with the same three lightness bands
     * as the vibrant ones.
     */
    public static final PaletteTarget LIGHT_MUTED = new PaletteTarget(0f, 0.3f, 0.4f, 0.55f, 0.74f, 1f);
    public static final PaletteTarget MUTED = new PaletteTarget(0f, 0.3f, 0.4f, 0.3f, 0.5f, 0.7f);
    public static final PaletteTarget DARK_MUTED = new PaletteTarget(0f, 0.3f, 0.4f, 0f, 0.26f, 0.45f);

    public final float[] saturationTargets;
    public final float[] lightnessTargets;
    /**
     * The saturation, lightness and population weights sum to 1; each instance gets its own
     * mutable copy.
     */
    public final float[] weights = {0.24f, 0.52f, 0.24f};

    public PaletteTarget(float minSaturation, float targetSaturation, float maxSaturation,
                         float minLightness, float targetLightness, float maxLightness) {
        this.saturationTargets = new float[]{minSaturation, targetSaturation, maxSaturation};
        this.lightnessTargets = new float[]{minLightness, targetLightness, maxLightness};
    }
}

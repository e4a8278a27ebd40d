package unnamed;

/**
 * Decides whether a color may become a palette swatch.
 */
public interface ColorFilter {
    boolean isAllowed(int rgb, float[] hsl);
}

package unnamed;

/** How a shape draws one corner; the base draws nothing (a sharp corner). */
public class MetadataBaseImpl {
    /**
     * Adds the corner to path: angle is the corner size and interpolatedTime scales it (0 to 1).
     */
    public void getCornerPath(ShapePath path, float angle, float interpolatedTime) {
    }
}

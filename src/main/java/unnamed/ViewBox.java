/*
 * An immutable record of an SVG viewBox's origin and extent; the constructor stores the four
 * floats without any check.
 */
package unnamed;

/** The viewBox of an SVG document. */
public final class ViewBox {
    public final float minX;
    public final float minY;
    public final float width;
    public final float height;

    public ViewBox(float minX, float minY, float width, float height) {
        this.minX = minX;
        this.minY = minY;
        this.width = width;
        this.height = height;
    }
}

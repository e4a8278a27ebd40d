/*
 * Shape whose type name is "polyline", with a public points array that callers fill.
 */
package unnamed;

public class PolylineShape extends BaseShape {

    public float[] points;

    @Override
    public String getShapeType() {
        return "polyline";
    }
}

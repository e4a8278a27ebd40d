/*
 * Adds a rounded corner to a ShapePath: a quarter arc starting at 180° and sweeping 90°, drawn in
 * a square whose side is twice interpolatedTime times angle, plus a matching shadow operation.
 */
package unnamed;

public final class RoundedCornerTreatment extends MetadataBaseImpl {
    @Override
    public final void getCornerPath(ShapePath path, float angle, float interpolatedTime) {
        // The radius grows with interpolatedTime; with angle 10 and interpolatedTime 0.5 it is 5,
        // so the square is 10 by 10.
        float scaled = interpolatedTime * angle;
        path.d(0.0f, scaled, 180.0f, 90.0f);
        float diameter = scaled * 2.0f;
        ArcShape arcShape = new ArcShape(0.0f, 0.0f, diameter, diameter);
        arcShape.startAngle = 180.0f;
        arcShape.sweepAngle = 90.0f;
        path.g.add(arcShape);
        ArcShadowOperation shadowOperation = new ArcShadowOperation(arcShape);
        float center = (0.0f + diameter) * 0.5f;
        float radius = (diameter - 0.0f) / 2.0f;
        path.a(180.0f);
        path.h.add(shadowOperation);
        path.e = 270.0f;
        double endAngle = 270.0f;
        // Assigns the point at 270° on the circle, (center, center − radius), which for radius 5
        // is about (5, 0), where the arc ends at the top edge.
        path.c = (((float) Math.cos(Math.toRadians(endAngle))) * radius) + center;
        path.d = (radius * ((float) Math.sin(Math.toRadians(endAngle))) + center);
    }
}

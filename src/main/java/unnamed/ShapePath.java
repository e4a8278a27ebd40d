package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * The outline of a corner or edge as steps: a, b the start point, c, d the end point, e the
 * current shadow angle and f the end shadow angle; g the path steps and h their shadows.
 */
public final class ShapePath {
    public float a;
    public float b;
    public float c;
    public float d;
    public float e;
    public float f;
    public final List<ShapeOperation> g = new ArrayList<>();
    public final List<ArcShadowOperation> h = new ArrayList<>();

    /** Adds a shadow from the current shadow angle to angle, when it turns by at most 180. */
    public final void a(float angle) {
        float current = this.e;
        if (current == angle) {
            return;
        }
        float sweep = ((angle - current) + 360.0f) % 360.0f;
        if (sweep > 180.0f) {
            return;
        }
        ArcShape arc = new ArcShape(this.c, this.d, this.c, this.d);
        arc.startAngle = this.e;
        arc.sweepAngle = sweep;
        this.h.add(new ArcShadowOperation(arc));
        this.e = angle;
    }

    /** Starts over at (startX, startY) with the given shadow angles. */
    public final void d(float startX, float startY, float shadowStartAngle, float shadowSweepAngle) {
        this.a = startX;
        this.b = startY;
        this.c = startX;
        this.d = startY;
        this.e = shadowStartAngle;
        this.f = (shadowStartAngle + shadowSweepAngle) % 360.0f;
        this.g.clear();
        this.h.clear();
    }

    /** Applies the steps to path under transform. */
    public final void applyToPath(Matrix transform, Path path) {
        for (ShapeOperation operation : g) {
            operation.applyTo(transform, path);
        }
    }
}

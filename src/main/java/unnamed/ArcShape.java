/*
 * Path operation that appends an elliptical arc inside a fixed rectangle, with start and sweep
 * angles that can be changed after construction.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcShape extends ShapeOperation {
    public static final RectF TEMP_BOUNDS = new RectF();
    public float startAngle;
    public float sweepAngle;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public ArcShape(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void applyTo(Matrix transform, Path path) {
        // The arc is added in untransformed coordinates: the path is moved by the inverse of
        // transform, extended, then moved back, so the arc ends up transformed too. TEMP_BOUNDS is
        // overwritten by every call on any instance.
        Matrix inverse = this.matrix;
        transform.invert(inverse);
        path.transform(inverse);
        RectF bounds = ArcShape.TEMP_BOUNDS;
        bounds.set(this.left, this.top, this.right, this.bottom);
        path.arcTo(bounds, this.startAngle, this.sweepAngle, false);
        path.transform(transform);
    }
}

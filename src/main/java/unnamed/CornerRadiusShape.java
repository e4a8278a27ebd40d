/*
 * A fixed corner radius that is limited to half the shorter side of the bounds it is applied to.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class CornerRadiusShape implements CornerSize {
    public final float radius;

    @Override
    public final float getCornerSize(final RectF rectF) {
        // For a 100 by 40 rect the limit is 20, so a radius of 30 gives 20 and a negative radius
        // gives 0.
        final float min = Math.min(rectF.width() / 2.0f, rectF.height() / 2.0f);
        final float radius = this.radius;
        return AppUtils.clampFloat(radius, 0.0f, min);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CornerRadiusShape)) {
            return false;
        }
        // Compares with ==, so two shapes whose radius is NaN are not equal.
        return this.radius == ((CornerRadiusShape) o).radius;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.radius});
    }

    public CornerRadiusShape(final float radius) {
        this.radius = radius;
    }
}

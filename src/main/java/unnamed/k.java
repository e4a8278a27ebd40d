package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

/**
 * A corner size in pixels, whatever the bounds.
 */
public final class k implements CornerSize {
    public final float size;

    public k(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size;
    }
}

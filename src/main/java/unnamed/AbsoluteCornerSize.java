/*
 * A corner size that ignores the shape's bounds and reports one fixed value, with equality and
 * hashing based on that value.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSize {
    public final float size;

    public AbsoluteCornerSize(float f) {
        this.size = f;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        return this.size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AbsoluteCornerSize)) {
            return false;
        }
        return this.size == ((AbsoluteCornerSize) obj).size;
    }

    @Override
    public final int hashCode() {
        Object[] objArr = {Float.valueOf(this.size)};
        return Arrays.hashCode(objArr);
    }

    @Override
    public final String toString() {
        // The text form is the float's default text plus a px suffix, so a size of 8 prints as
        // 8.0px.
        return this.size + "px";
    }
}

/*
 * Wraps a drawable and passes drawing, hotspot, state and visibility calls through only while
 * drawEnabled is set. While it is clear, each call does nothing and the boolean calls report
 * false, meaning no change.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class GatedRippleDrawable extends RippleDrawableBase {
    public boolean drawEnabled;

    public GatedRippleDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.drawEnabled) {
            super.draw(canvas);
        }
    }

    @Override
    public final void setHotspot(float f, float f2) {
        if (this.drawEnabled) {
            super.setHotspot(f, f2);
        }
    }

    @Override
    public final void setHotspotBounds(int i, int i2, int i3, int i4) {
        if (this.drawEnabled) {
            super.setHotspotBounds(i, i2, i3, i4);
        }
    }

    @Override
    public final boolean setState(int[] stateSet) {
        if (!this.drawEnabled) {
            return false;
        }
        // State goes straight to the wrapped drawable and skips the base class's setState.
        return this.wrapped.setState(stateSet);
    }

    @Override
    public final boolean setVisible(boolean z, boolean z2) {
        if (this.drawEnabled) {
            return super.setVisible(z, z2);
        }
        return false;
    }
}

/*
 * Subclasses supply their paints through paints(); each setter forwards the value to every paint
 * and requests a redraw, and opacity is always reported as translucent.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** Common part of the drawn clock faces: alpha and colour filter go to every paint. */
public abstract class BaseFaceDrawable extends Drawable {
    /**
     * Last alpha passed to setAlpha; starts fully opaque (255) before any call.
     */
    public int alpha = 255;

    protected abstract Paint[] paints();

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        for (Paint p : paints()) {
            p.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (Paint p : paints()) {
            p.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

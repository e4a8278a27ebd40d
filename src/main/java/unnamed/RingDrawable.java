package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A round face centred in the bounds: a ring ringWidth pixels wide at the rim, filled, or with
 * outline only the ring's two edges, so that the hands show inside it.
 */
public final class RingDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int ringWidth;
    public final boolean outline;

    public RingDrawable(int color, int ringWidth, boolean outline) {
        this.ringWidth = Math.max(1, ringWidth);
        this.outline = outline;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outline ? Math.max(1, this.ringWidth / 4f) : this.ringWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f - paint.getStrokeWidth() / 2f;
        if (radius > 0) {
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
        }
        // the inner edge of the outlined ring
        float inner = radius - ringWidth + paint.getStrokeWidth();
        if (outline && inner > 0) {
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), inner, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public void setTint(int tintColor) {
        paint.setColor(tintColor);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

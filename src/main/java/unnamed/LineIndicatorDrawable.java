/*
 * Draws a track across the whole bounds in offColor, then the lit part from the left (or from the
 * bottom when vertical) over it. Both parts are rounded rectangles centred across the bounds. The
 * lit part uses a solid startColor, or a gradient when endColor is non-zero. The alpha set through
 * setAlpha scales whichever paint is used.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * A battery level shown as one rounded bar of barHeight pixels: the lit part (level percent of
 * the length, gap pixels shorter at the end) in startColor, or a startColor-to-endColor gradient,
 * the rest in offColor, over the background color.
 */
public final class LineIndicatorDrawable extends BaseDrawable {

    public final int barHeight;
    public int gap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int drawAlpha = 255;

    public LineIndicatorDrawable(int barHeight) {
        this.barHeight = barHeight;
        // Level starts at 100, so the bar draws full until a level is set.
        this.level = 100;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty()) {
            return;
        }
        if (this.backgroundColor != 0) {
            canvas.drawColor(this.backgroundColor);
        }
        // Thickness is clamped to the space across the bounds. A barHeight of 20 in 12-pixel-high
        // horizontal bounds gives 12, with radius 6 for fully round ends.
        float thickness = Math.min(this.barHeight, this.vertical ? b.width() : b.height());
        float radius = thickness / 2f;
        RectF full;
        if (this.vertical) {
            float cx = b.exactCenterX();
            full = new RectF(cx - radius, b.top, cx + radius, b.bottom);
        } else {
            float cy = b.exactCenterY();
            full = new RectF(b.left, cy - radius, b.right, cy + radius);
        }
        // The shader from the previous draw is cleared first; otherwise the track would be painted
        // with the old gradient.
        this.paint.setShader(null);
        this.paint.setColor(this.offColor);
        // Scales the colour's own alpha by drawAlpha: an offColor alpha of 128 with drawAlpha 128
        // gives 64.
        this.paint.setAlpha(Color.alpha(this.offColor) * this.drawAlpha / 255);
        canvas.drawRoundRect(full, radius, radius, this.paint);
        // With horizontal bounds 200 wide, level 50 and gap 4, the length is 200 * 50 / 100 - 4 =
        // 96 pixels. A level low enough that gap outweighs it draws no lit part.
        float length = (this.vertical ? full.height() : full.width()) * this.level / 100f - this.gap;
        if (length <= 0f) {
            return;
        }
        // A vertical bar grows up from the bottom; a horizontal one grows right from the left
        // edge.
        RectF lit = this.vertical
                ? new RectF(full.left, full.bottom - length, full.right, full.bottom)
                : new RectF(full.left, full.top, full.left + length, full.bottom);
        if (this.endColor != 0) {
            // The gradient spans the full track rather than the lit part, so at 50 percent only
            // the startColor half of the gradient shows.
            this.paint.setShader(this.vertical
                    ? new LinearGradient(0, full.bottom, 0, full.top, this.startColor, this.endColor, Shader.TileMode.CLAMP)
                    : new LinearGradient(full.left, 0, full.right, 0, this.startColor, this.endColor, Shader.TileMode.CLAMP));
            // With a gradient, only drawAlpha applies; the alphas inside startColor and endColor
            // come from the shader.
            this.paint.setAlpha(this.drawAlpha);
        } else {
            this.paint.setColor(this.startColor);
            this.paint.setAlpha(Color.alpha(this.startColor) * this.drawAlpha / 255);
        }
        canvas.drawRoundRect(lit, radius, radius, this.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Kept separately because draw resets the paint's alpha for each part and needs this value
        // to scale them.
        this.drawAlpha = alpha;
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.barHeight;
    }
}

/*
 * Draws a two-layer disc centred in its bounds, an accent circle with the fill circle at 85% of
 * its radius on top, and the text over both. Alpha and colour-filter changes go to all three
 * paints, then trigger a redraw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A count badge: a filled circle (fillPaint) ringed by accentPaint with the count drawn centred
 * in textPaint. Counts above 99 show "99+". Nothing is drawn while hasCount is false.
 */
public final class BadgeCountDrawable extends Drawable {
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Rect textBounds = new Rect();
    public int count;
    public int size;
    public boolean hasCount;

    @Override
    public void draw(Canvas canvas) {
        if (!hasCount) {
            return;
        }
        Rect bounds = getBounds();
        // The radius starts at half the larger side; for example, 40×30 bounds give 20.
        float radius = Math.max(bounds.width(), bounds.height()) / 2f;
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        // For example, a count of 150 draws "99+", while 42 draws "42".
        String text = count > 99 ? "99+" : String.valueOf(count);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // the badge grows with its text so the digits stay inside
        radius = Math.max(radius, Math.max(textBounds.width(), textBounds.height()) / 2f + radius * 0.3f);
        // Worked example: radius 20 and text 30 px wide give max(20, 15 + 6) = 21, so the disc
        // grows by one pixel.
        canvas.drawCircle(centerX, centerY, radius, accentPaint);
        canvas.drawCircle(centerX, centerY, radius * 0.85f, fillPaint);
        // drawText takes y as the baseline, so adding half the text height brings the glyphs
        // roughly to the vertical centre.
        canvas.drawText(text, centerX, centerY + textBounds.height() / 2f, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        accentPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        accentPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because everything outside the circle stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}

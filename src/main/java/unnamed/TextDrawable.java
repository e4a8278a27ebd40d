/*
 * Lays out text as lines split on '\n', sized by the paint's font metrics. It then draws each line
 * centred as a block inside the current bounds. The constructor measures every line once to fix
 * the intrinsic size and sets the bounds to it, so the drawable can draw right away. setAlpha and
 * setColorFilter change both paints alike, so the outline always matches the fill.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

/**
 * Draws a text (one line per '\n') as an image: centred in its bounds, in the given colour, with
 * an outline when strokeColor is not 0. The intrinsic size is width × height when both are set,
 * otherwise the measured text plus padding on each side. `mode` is kept for the caller ("stretch"
 * scales the text to the bounds).
 */
public class TextDrawable extends Drawable {
    public final String text;
    public final String[] lines;
    public final String mode;
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint strokePaint;
    public final int padding;
    public final int intrinsicWidth;
    public final int intrinsicHeight;

    public TextDrawable(String text, Typeface typeface, int textColor, int strokeColor, String mode, float textSize,
                        int width, int height, int padding) {
        this.text = text == null ? "" : text;
        // The limit -1 keeps trailing empty lines, so "a\n" gives two lines and a taller drawable.
        this.lines = this.text.split("\n", -1);
        this.mode = mode == null ? "" : mode;
        this.padding = padding;
        paint.setTypeface(typeface);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        if (strokeColor != 0) {
            strokePaint = new TextPaint(paint);
            strokePaint.setStyle(Paint.Style.STROKE);
            // The outline widens with the text but never drops below one pixel: size 36 gives 3,
            // size 6 gives 1.
            strokePaint.setStrokeWidth(Math.max(1f, textSize / 12f));
            strokePaint.setColor(strokeColor);
        } else {
            strokePaint = null;
        }
        float maxWidth = 0f;
        for (String line : lines) {
            maxWidth = Math.max(maxWidth, paint.measureText(line));
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        if (width > 0 && height > 0) {
            intrinsicWidth = width;
            intrinsicHeight = height;
        } else {
            // The width is the widest line rounded up plus padding on both sides: a widest line of
            // 80.3 with padding 4 gives 81 + 8 = 89.
            intrinsicWidth = (int) Math.ceil(maxWidth) + 2 * padding;
            // The height is every line stacked at descent minus ascent, rounded up, with the same
            // padding above and below.
            intrinsicHeight = (int) Math.ceil(lineHeight * lines.length) + 2 * padding;
        }
        setBounds(0, 0, intrinsicWidth, intrinsicHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float total = lineHeight * lines.length;
        canvas.save();
        // Stretch scales the canvas about the bounds' top-left corner. The text is then laid out
        // in an intrinsic-size rectangle, which the scale maps onto the real bounds.
        if ("stretch".equalsIgnoreCase(mode) && intrinsicWidth > 0 && intrinsicHeight > 0) {
            canvas.scale(bounds.width() / (float) intrinsicWidth, bounds.height() / (float) intrinsicHeight,
                    bounds.left, bounds.top);
            bounds = new Rect(bounds.left, bounds.top, bounds.left + intrinsicWidth, bounds.top + intrinsicHeight);
        }
        float x = bounds.exactCenterX();
        // Ascent is negative, so subtracting it puts the first baseline one ascent below the top
        // of the block, which is itself centred vertically.
        float y = bounds.exactCenterY() - total / 2f - fm.ascent;
        for (String line : lines) {
            if (strokePaint != null) {
                // The outline is drawn before the fill so the fill covers the inner half of the
                // stroke.
                canvas.drawText(line, x, y, strokePaint);
            }
            canvas.drawText(line, x, y, paint);
            y += lineHeight;
        }
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        if (strokePaint != null) {
            strokePaint.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        if (strokePaint != null) {
            strokePaint.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is reported because glyphs leave most of the bounds uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Draws text as stroked outlines, optionally in fixed-width cells as wide as the widest digit.
 * getSize reports the width that layout reserves. In monospaced mode, draw advances by that same
 * cell width for each character, so drawing fills exactly the reported width.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class StrokedMonospaceSpan extends ReplacementSpan {
    public final boolean monospaced;
    public final float strokeWidth;

    public StrokedMonospaceSpan(float strokeWidth, boolean monospaced) {
        this.strokeWidth = strokeWidth;
        this.monospaced = monospaced;
    }

    // Fills widths (allocating it when null) and returns the widest glyph width, rounded.
    public static int maxTextWidth(Paint paint, CharSequence text, int start, int end, float[] widths) {
        // A caller-supplied array must hold at least end - start entries; an empty range returns 0
        // because max starts at 0.
        if (widths == null) {
            widths = new float[end - start];
        }
        paint.getTextWidths(text, start, end, widths);
        float max = 0.0f;
        for (float width : widths) {
            if (max < width) {
                max = width;
            }
        }
        return Math.round(max);
    }

    @Override
    public final void draw(android.graphics.Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint passed in is changed in place, so later users of the same paint keep the
        // stroke style and width.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        if (!monospaced) {
            canvas.drawText(text, start, end, x, y, paint);
            return;
        }

        // temp gets each character's own width for centering it in its cell; the return value
        // isn't needed here.
        float[] temp = new float[end - start];
        maxTextWidth(paint, text, start, end, temp);
        int digitWidth = maxTextWidth(paint, "0123456789", 0, 10, null);

        // each character gets a cell as wide as the widest digit
        for (int i = start; i < end; i++) {
            canvas.drawText(text, i, i + 1, StringUtils.centerOffset(digitWidth, temp[i - start], 2.0f, x), y, paint);
            x += digitWidth;
        }
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Float font metrics are truncated to int when copied into fm.
        Paint.FontMetrics metrics = paint.getFontMetrics();
        if (fm != null) {
            fm.ascent = (int) metrics.ascent;
            fm.bottom = (int) metrics.bottom;
            fm.descent = (int) metrics.descent;
            fm.leading = (int) metrics.leading;
            fm.top = (int) metrics.top;
        }

        // For example, 4 characters with a widest digit of 9 px reserve 36 px; otherwise the plain
        // measured width is truncated to int.
        return monospaced
                ? (end - start) * maxTextWidth(paint, "0123456789", 0, 10, null)
                : (int) paint.measureText(text.toString().substring(start, end));
    }
}

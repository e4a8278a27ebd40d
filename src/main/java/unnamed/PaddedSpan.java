/*
 * Draws its text centred in the wider of its own width and the sample's width; getSize reserves
 * that width and draw shifts the text right by half the spare space.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws its text centred in the width of a sample string, so changing digits keep a fixed width.
 */
public final class PaddedSpan extends ReplacementSpan {
    public final String sample;

    public PaddedSpan(String sample) {
        this.sample = sample;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Copies the paint's own font metrics so the line height matches plain text.
            paint.getFontMetricsInt(fm);
        }
        float own = paint.measureText(text, start, end);
        return (int) Math.ceil(Math.max(own, paint.measureText(sample)));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float own = paint.measureText(text, start, end);
        float width = Math.max(own, paint.measureText(sample));
        // Example: own width 20 and sample 30 give width 30, so the text starts 5 past x.
        canvas.drawText(text, start, end, x + (width - own) / 2f, y, paint);
    }
}

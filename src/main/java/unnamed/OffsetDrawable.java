package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Puts a drawable (with its bounds set) in place of text, with extra space before and after it,
 * e.g. to pad two stacked drawables to the same width. The drawable sits on the baseline.
 */
public class OffsetDrawable extends ReplacementSpan {

    public final Drawable drawable;
    public final int before;
    public final int after;

    public OffsetDrawable(Drawable drawable) {
        this(drawable, 0, 0);
    }

    public OffsetDrawable(Drawable drawable, int before, int after) {
        this.drawable = drawable;
        this.before = before;
        this.after = after;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int height = this.drawable.getBounds().height();
        if (fm != null) {
            fm.ascent = -height;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return this.before + this.drawable.getBounds().width() + this.after;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        canvas.translate(x + this.before, y - this.drawable.getBounds().bottom);
        this.drawable.draw(canvas);
        canvas.restore();
    }
}

/*
 * Applies the typeface, style and size to the paint both when measuring and when drawing, so the
 * measured width matches the drawn text.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws text with a given typeface; optionally with a style (Typeface.BOLD, ITALIC, ...) forced
 * on top and a text size in pixels (0 keeps the current size).
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

    public final Typeface typeface;
    public final int style;
    public final float textSize;

    public CustomTypefaceSpan(Typeface typeface) {
        this(typeface, Typeface.NORMAL);
    }

    public CustomTypefaceSpan(Typeface typeface, int style) {
        this.typeface = typeface;
        this.style = style;
        this.textSize = 0f;
    }

    public CustomTypefaceSpan(float textSize, Typeface typeface) {
        this.typeface = typeface;
        this.style = Typeface.NORMAL;
        this.textSize = textSize;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    /**
     * With a null typeface, only the text size is applied.
     */
    private void apply(Paint paint) {
        Typeface tf = this.typeface;
        if (tf != null) {
            if (this.style != Typeface.NORMAL) {
                tf = Typeface.create(tf, this.style);
            }
            // Style bits that the resolved typeface lacks are simulated: style BOLD_ITALIC on a
            // font whose derived typeface reports only BOLD leaves ITALIC, giving a -0.25 skew.
            int fake = this.style & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(tf);
        }
        // Only a positive size overrides, so the 0 stored by the typeface-only constructors keeps
        // the paint's size.
        if (this.textSize > 0f) {
            paint.setTextSize(this.textSize);
        }
    }
}

package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Gives every digit the same advance, the widest of the given digits, so changing numbers do
 * not shift the text (tabular figures).
 */
public class DigitSpan2 extends MetricAffectingSpan {

    public final String digits;

    public DigitSpan2(String digits) {
        this.digits = digits;
    }

    private void apply(TextPaint paint) {
        paint.setFontFeatureSettings("tnum");
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }
}

package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** Draws text as outlines only: a stroke one twentieth of the text size wide, no fill. */
public class OutlineSpan extends CharacterStyle {

    public final byte kind;

    public OutlineSpan(byte kind) {
        this.kind = kind;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1f, paint.getTextSize() / 20f));
    }
}

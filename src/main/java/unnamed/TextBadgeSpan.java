/*
 * ReplacementSpan that draws each character of its range in its own equal-width cell over a
 * two-tone rounded badge split by a gray line. Cell width comes from the widest glyph in the
 * digits string, so getSize and draw compute the same width. Characters come from sampleText when
 * it is at least as long as the range, otherwise from the text itself. The typeface only changes
 * the font metrics used for placement, never the paint that draws.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;

public final class TextBadgeSpan extends ReplacementSpan {
    public final int backgroundColor;
    public final int textColor;
    public final String sampleText;
    public final String digits;

    public final Typeface typeface;

    public TextBadgeSpan(String sampleText, int textColor, int backgroundColor,
                         Typeface typeface) {
        // This constructor always measures cells against the ten decimal digits; the other one
        // takes the measuring string from its caller.
        this.digits = "0123456789";
        this.sampleText = sampleText;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.typeface = typeface;
    }

    public TextBadgeSpan(int textColor, int backgroundColor,
                         String sampleText, String sampleDigitalText) {
        this.sampleText = sampleText;
        this.digits = sampleDigitalText;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.typeface = null;
    }

    /**
     * Fills widths with per-character advances for text[start, end) and returns the largest one
     * rounded, allocating an array when none is given; advances 9.4 and 11.6 return 12.
     */
    public static int measureMaxWidth(Paint paint, CharSequence text, int start, int end,
                                      float[] widths) {
        if (widths == null) {
            widths = new float[end - start];
        }
        paint.getTextWidths(text, start, end, widths);
        float max = 0;
        for (float i : widths) {
            if (max < i) {
                max = i;
            }
        }
        return Math.round(max);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y,
                     int bottom, Paint paint) {
        float textOutlineWidth = 0f;
        if (text instanceof Spanned) {
            ForegroundColorSpan[] colorSpans =
                    ((Spanned) text).getSpans(start, end, ForegroundColorSpan.class);
            // 文字颜色为 0（透明）时不绘制
            if (colorSpans.length > 0 && colorSpans[0].getForegroundColor() == 0) {
                return;
            }
            // Only the first stroked span in the range decides the outline width; without one the
            // text is filled.
            StrokedMonospaceSpan[] outlines =
                    ((Spanned) text).getSpans(start, end, StrokedMonospaceSpan.class);
            if (outlines.length > 0) {
                textOutlineWidth = outlines[0].strokeWidth;
            }
        }
        int digitTextWidth =
                measureMaxWidth(paint, digits, 0, digits.length(), null);
        // Padding is 5% of the cell, truncated: a 20-pixel widest digit gives padding 1, and
        // anything under 20 gives 0.
        final int padding = (int) (digitTextWidth * 0.05f);
        final int count = end - start;
        final float[] widths = new float[count];
        // The sample stands in for the text only when it covers the whole span.
        final boolean fromSample = sampleText != null && sampleText.length() >= count;
        if (fromSample) {
            measureMaxWidth(paint, sampleText, 0, count , widths);
        } else {
            measureMaxWidth(paint, text, start, end, widths);
        }
        final Paint.FontMetricsInt fontMetrics;
        if (typeface != null) {
            // Measured on a copy so the caller's paint keeps its own typeface.
            Paint paint1 = new Paint(paint);
            paint1.setTypeface(typeface);
            fontMetrics = paint1.getFontMetricsInt();
        } else {
            fontMetrics = paint.getFontMetricsInt();
        }
        // Integer division happens before the float conversion: bottom 10 and top -40 give 50 / 15
        // = 3.
        final float dis = (fontMetrics.bottom - fontMetrics.top) / 15;
        // addRoundRect reads the radii as pairs for top-left, top-right, bottom-right and
        // bottom-left, so this array rounds only the top corners and the next one only the bottom
        // corners.
        final float[] leftRoundRect = {dis, dis, dis, dis, 0, 0, 0, 0};
        final float[] rightRoundRect = {0, 0, 0, 0, dis, dis, dis, dis};
        // The shader is cleared so the backgrounds draw in flat colors; it is put back for the
        // text and again after the divider.
        final Shader shader = paint.getShader();
        paint.setShader(null);
        final Rect bounds = new Rect();
        paint.getTextBounds(digits, 0, digits.length(), bounds);
        final int textH = bounds.height();
        // Integer division leaves 0 for digits shorter than 75 pixels, and a stroke width of 0
        // draws a hairline.
        final int lineH = textH / 75;
        // Example: ascent -30 and digit height 20 give 10 > 4, so the badge is centred between the
        // ascent and the baseline: (-30 - 20) / 2 + y = y - 25.
        final boolean horizontalLine = Math.abs(fontMetrics.ascent) - textH  > textH / 5;
        final int badgeTop;
        if (horizontalLine) {
            badgeTop = (fontMetrics.ascent - bounds.height()) / 2 + y;
        } else if (Math.abs((fontMetrics.ascent - fontMetrics.top) / (float) fontMetrics.top)
                < 0.02f && Math.abs(fontMetrics.bottom / (float) fontMetrics.top) < 0.02f) {
            badgeTop = (int) (fontMetrics.top * 1.2f + y);
        } else {
            badgeTop = (fontMetrics.top + fontMetrics.ascent) / 2 + y;
        }
        // 上下两半背景的分界位置
        final float middle = (textH * 0.2f + (badgeTop + y)) / 2f;
        // 画上半部分背景
        if (backgroundColor == Color.BLACK) {
            paint.setColor(0xc0444444);
        } else {
            // The mask keeps only the top two alpha bits and the top three bits of each channel,
            // so an opaque color gets alpha 0xc0 and a darker upper half than the lower half,
            // which keeps all channel bits.
            paint.setColor(0xc0e0e0e0 & backgroundColor);
        }
        Path shadow = new Path();
        // The badge spans from half a padding after x to the last cell plus 2.5 paddings: widest
        // digit 20, padding 1 and three characters give x + 0.5 to x + 68.5, inside the 69 pixels
        // getSize reports.
        shadow.addRoundRect(
                new RectF(x + padding * .5f, badgeTop , x + (digitTextWidth + padding * 2) * count
                        + padding * 2.5f, middle),
                leftRoundRect, Path.Direction.CW);
        canvas.drawPath(shadow, paint);
        // 画下半部分背景
        if (backgroundColor == Color.BLACK) {
            paint.setColor(0xc0202020);
        } else {
            paint.setColor(0xc0ffffff & backgroundColor);
        }
        Path rect = new Path();
        rect.addRoundRect(
                new RectF(x + padding * .5f, middle, x + (digitTextWidth + padding * 2) * count
                        + padding * 2.5f, textH * 0.2f + y),
                rightRoundRect, Path.Direction.CW);
        canvas.drawPath(rect, paint);
        // 背景 end
        paint.clearShadowLayer();
        paint.setShader(shader);
        paint.setColor(textColor);
        if (textOutlineWidth > 0.01) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(textOutlineWidth);
        }
        // 初始位置是 x + padding * 2.5f
        for (int i = 0; i < count; i++) {
            if (fromSample) {
                // Cell i starts at x + 2.5 padding plus i cell widths; center gets that cell's
                // width, the glyph's measured width and its left edge, and returns the x where the
                // glyph is drawn.
                canvas.drawText(sampleText, i, i + 1,
                        StringUtils.center(digitTextWidth, widths[i], 2f,
                                x + padding * 2.5f + i * (digitTextWidth + 2 * padding))
                        , y, paint);

            } else {
                // widths[i] was measured from text[start + i], so index and glyph stay paired when
                // drawing from the span's own text.
                canvas.drawText(text, i + start, i + start + 1,
                        StringUtils.center(digitTextWidth, widths[i], 2f,
                                x + padding * 2.5f + i * (digitTextWidth + 2 * padding))
                        , y, paint);
            }
        }
        paint.setShader(null);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(lineH);
        // The divider sits on the boundary between the two halves and spans the same x range as
        // the backgrounds.
        canvas.drawLine(x + padding * .5f, middle, x + (digitTextWidth + padding * 2) * count
                        + padding * 2.5f, middle,
                paint);
        paint.setShader(shader);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        final Paint.FontMetrics fontMetrics;
        if (typeface != null) {
            Paint paint1 = new Paint(paint);
            paint1.setTypeface(typeface);
            fontMetrics = paint1.getFontMetrics();
        } else {
            fontMetrics = paint.getFontMetrics();
        }
        if (fm != null) {
            fm.bottom = (int) fontMetrics.bottom;
            fm.descent = (int) fontMetrics.descent;
            fm.leading = (int) fontMetrics.leading;
            fm.top = (int) fontMetrics.top;
            if (Math.abs((fontMetrics.ascent - fontMetrics.top) / fontMetrics.top)
                    < 0.02f
                    && Math.abs(fontMetrics.bottom / fontMetrics.top) < 0.02f) {
                // Mirrors the metric test in draw, making the line tall enough for the raised
                // badge top there.
                fm.top = (int) (fm.top * 1.2f);
            }
        }
        final int digitTextWidth =
                measureMaxWidth(paint, digits, 0, digits.length(), null);
        final int padding = (int) (digitTextWidth * 0.05f);
        // Three characters with widest digit 20 and padding 1 give 22 * 3 + 3 = 69.
        return (digitTextWidth + padding * 2) * (end - start) + padding * 3;
    }
}

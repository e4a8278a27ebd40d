package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.core.graphics.ColorUtils;

/**
 * One day of a week row: the day-of-month number with the day name above it, drawn at yFraction
 * of the text size. A non-zero highlight fills a rounded badge behind the day (today); a non-zero
 * dayColor colours the number and name. The cell is as wide as the widest day name, so the seven
 * cells line up. Compact cells leave out the side padding.
 */
public final class MultiplierSpan extends ReplacementSpan {
    public final float yFraction;
    public final String dayName;
    public final String[] dayNames;
    public final int highlight;
    public final int dayColor;
    public final boolean underline;
    public boolean compact;
    // Current seconds, refreshed by the clock tick so the row is redrawn every second.
    public String seconds = "";

    public MultiplierSpan(float yFraction, String dayName, String[] dayNames, int highlight, int dayColor, boolean underline) {
        this.yFraction = yFraction;
        this.dayName = dayName;
        this.dayNames = dayNames;
        this.highlight = highlight;
        this.dayColor = dayColor;
        this.underline = underline;
    }

    private float cellWidth(Paint paint, CharSequence text, int start, int end) {
        float size = paint.getTextSize();
        float width = paint.measureText(text, start, end);
        paint.setTextSize(size * yFraction);
        for (String name : dayNames) {
            if (name != null) {
                width = Math.max(width, paint.measureText(name));
            }
        }
        paint.setTextSize(size);
        return width + (compact ? 0f : size * 0.4f);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
            // room for the day name above the number
            int extra = (int) Math.ceil(paint.getTextSize() * yFraction * 1.2f);
            fm.ascent -= extra;
            fm.top -= extra;
        }
        return (int) Math.ceil(cellWidth(paint, text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float size = paint.getTextSize();
        Paint.Style oldStyle = paint.getStyle();
        boolean oldUnderline = paint.isUnderlineText();
        float width = cellWidth(paint, text, start, end);
        if (highlight != 0) {
            paint.setColor(highlight);
            paint.setStyle(Paint.Style.FILL);
            float radius = size * 0.3f;
            canvas.drawRoundRect(x, top, x + width, bottom, radius, radius, paint);
        }
        if (dayColor != 0) {
            paint.setColor(dayColor);
        } else if (highlight != 0) {
            // readable text on the highlight badge
            paint.setColor(ColorUtils.calculateLuminance(highlight) < 0.5 ? 0xFFFFFFFF : 0xFF000000);
        } else {
            paint.setColor(oldColor);
        }
        paint.setStyle(Paint.Style.FILL);
        float numberWidth = paint.measureText(text, start, end);
        paint.setUnderlineText(underline && highlight != 0);
        canvas.drawText(text, start, end, x + (width - numberWidth) / 2f, y, paint);
        paint.setUnderlineText(false);
        if (dayName != null) {
            paint.setTextSize(size * yFraction);
            float nameWidth = paint.measureText(dayName);
            canvas.drawText(dayName, x + (width - nameWidth) / 2f, y - size * 1.05f, paint);
        }
        paint.setTextSize(size);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
        paint.setUnderlineText(oldUnderline);
    }

}

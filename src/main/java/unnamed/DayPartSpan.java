/*
 * Reserves room for the text plus the stacked small lines: getSize widens to the widest line and
 * enlarges the font metrics, and draw centres each line in that width. Both paths derive the small
 * paint the same way so measuring and drawing agree.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws the covered text with extra lines in smaller type above it (linesAbove) and below it
 * (linesBelow), e.g. a day name with a note. sizePercent is the size of the extra lines relative
 * to the text; lineSpacing multiplies their line height.
 */
public class DayPartSpan extends ReplacementSpan {

    public final String[] linesAbove;
    public final String[] linesBelow;
    public final int sizePercent;
    public final float lineSpacing;

    public DayPartSpan(String[] linesAbove, String[] linesBelow, int sizePercent, float lineSpacing) {
        this.linesAbove = linesAbove;
        this.linesBelow = linesBelow;
        this.sizePercent = sizePercent;
        this.lineSpacing = lineSpacing;
    }

    private Paint smallPaint(Paint paint) {
        Paint small = new Paint(paint);
        // E.g. a 40px text with sizePercent 50 gives 20px extra lines.
        small.setTextSize(paint.getTextSize() * this.sizePercent / 100f);
        return small;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint small = smallPaint(paint);
        float width = paint.measureText(text, start, end);
        for (String line : this.linesAbove) {
            width = Math.max(width, small.measureText(line));
        }
        for (String line : this.linesBelow) {
            width = Math.max(width, small.measureText(line));
        }
        if (fm != null) {
            Paint.FontMetricsInt main = paint.getFontMetricsInt();
            // Rounded once per line before the multiplication, e.g. spacing 23.4 with lineSpacing
            // 1 rounds to 23, so two lines above raise ascent by 46.
            int smallLine = Math.round(small.getFontSpacing() * this.lineSpacing);
            fm.ascent = main.ascent - smallLine * this.linesAbove.length;
            // top and bottom follow ascent and descent so the layout reserves the full height.
            fm.top = fm.ascent;
            fm.descent = main.descent + smallLine * this.linesBelow.length;
            fm.bottom = fm.descent;
        }
        return Math.round(width);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint small = smallPaint(paint);
        // Passes null metrics, so this call only measures width.
        float width = getSize(paint, text, start, end, null);
        float smallLine = small.getFontSpacing() * this.lineSpacing;
        Paint.FontMetrics main = paint.getFontMetrics();
        float mainWidth = paint.measureText(text, start, end);
        canvas.drawText(text, start, end, x + (width - mainWidth) / 2f, y, paint);
        // The first baseline sits just above the main ascent; the lines are drawn last to first
        // while moving up, so linesAbove[0] ends topmost.
        float lineY = y + main.ascent - small.getFontMetrics().descent;
        for (int i = this.linesAbove.length - 1; i >= 0; i--) {
            String line = this.linesAbove[i];
            canvas.drawText(line, x + (width - small.measureText(line)) / 2f, lineY, small);
            lineY -= smallLine;
        }
        // Ascent is negative, so subtracting it starts below the main descent; later lines move
        // down in array order.
        lineY = y + main.descent - small.getFontMetrics().ascent;
        for (String line : this.linesBelow) {
            canvas.drawText(line, x + (width - small.measureText(line)) / 2f, lineY, small);
            lineY += smallLine;
        }
    }
}

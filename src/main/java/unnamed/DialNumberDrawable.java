/*
 * draw gets the center and usable size from the bounds, caps the text size, and places each label
 * from label on a circle starting at twelve o'clock and going clockwise; setNumberFont sets the
 * paint that draw then uses.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The twelve hour numbers around a clock face, drawn inside the bounds. numeralStyle is
 * "Arabic" (1..12), "Arabic2" (only 12, 3, 6 and 9), "Roman" (I..XII) or "LocaleNumber" (the
 * digits of the default locale). insetPercent keeps the numbers that far in from the edge;
 * upright keeps every number upright instead of turning it with the dial; outlined draws them
 * as outlines.
 */
public class DialNumberDrawable extends Drawable {

    /**
     * Index 0 is XII because hour index 0 stands for twelve o'clock.
     */
    private static final String[] ROMAN = {"XII", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI"};

    public final String numeralStyle;
    public final int insetPercent;
    public final boolean rotated;
    public final boolean upright;
    public final boolean outlined;
    public final Object tag;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String fontName = "";

    public DialNumberDrawable(String numeralStyle, int insetPercent, boolean rotated, boolean upright, boolean outlined, Object tag) {
        this.numeralStyle = numeralStyle;
        this.insetPercent = insetPercent;
        this.rotated = rotated;
        this.upright = upright;
        this.outlined = outlined;
        this.tag = tag;
        this.paint.setTextAlign(Paint.Align.CENTER);
        // Center alignment makes x the middle of each label, so labels center on their circle
        // point.
        this.paint.setStyle(outlined ? Paint.Style.STROKE : Paint.Style.FILL);
    }

    /** The typeface, its name, a text prefix (unused when empty), the text size and color. */
    public void setNumberFont(Typeface typeface, String fontName, String prefix, float textSize, int color) {
        this.paint.setTypeface(typeface);
        this.fontName = fontName;
        this.paint.setTextSize(textSize);
        this.paint.setColor(color);
        invalidateSelf();
    }

    private String label(int hourIndex) {
        // Maps index 0 to 12; the other indexes are their own hour.
        int hour = hourIndex == 0 ? 12 : hourIndex;
        switch (this.numeralStyle) {
            case "Roman":
                return ROMAN[hourIndex];
            case "Arabic2":
                // A null label makes draw skip that hour.
                return hourIndex % 3 == 0 ? String.valueOf(hour) : null;
            case "LocaleNumber":
                return NumberFormat.getIntegerInstance(Locale.getDefault()).format(hour);
            default:
                return String.valueOf(hour);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float size = Math.min(b.width(), b.height());
        float chosenTextSize = this.paint.getTextSize();
        // The chosen size is capped at an eighth of the smaller side; zero means use that cap.
        // Bounds 400x300 give a cap of 37.5, so a chosen 50 draws at 37.5.
        float textSize = chosenTextSize > 0f ? Math.min(chosenTextSize, size / 8f) : size / 8f;
        this.paint.setTextSize(textSize);
        // Half a text size inside the inset circle keeps labels in the bounds: size 300, inset 10
        // and text 37.5 give 150 * 0.9 - 18.75 = 116.25.
        float radius = size / 2f * (1f - this.insetPercent / 100f) - textSize / 2f;
        Paint.FontMetrics fm = this.paint.getFontMetrics();
        // drawText takes a baseline, so this shift puts the glyphs' middle at y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < 12; i++) {
            String text = label(i);
            if (text == null) {
                continue;
            }
            // Subtracting 90 degrees puts index 0 at the top; with canvas y growing downward,
            // index 3 lands at the right.
            double angle = Math.toRadians(i * 30 - 90);
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (this.rotated && !this.upright) {
                canvas.save();
                // Turning around the label's own point by its hour angle makes its top point away
                // from the center; save and restore keep the turn from reaching the next label.
                canvas.rotate(i * 30, x, y);
                canvas.drawText(text, x, y + baselineShift, this.paint);
                canvas.restore();
            } else {
                canvas.drawText(text, x, y + baselineShift, this.paint);
            }
        }
        // Restores the chosen size so the next draw caps the chosen value again rather than the
        // capped one.
        this.paint.setTextSize(chosenTextSize);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Draws one of two things, chosen by a mode fixed in the constructor: mode 0 draws a numbered
 * badge circle near the top-right, and mode 1 draws a text label over a bottom line, optionally
 * mirrored. The untyped fields change meaning by mode. In mode 0, scratch is a Rect, textPaint is
 * the text Paint, payload is the outline Paint, size is the diameter and count is the number. In
 * mode 1, textPaint holds FontMetrics, payload is the label, size is the text colour, count is the
 * line colour and scratch is a mirroring Matrix. A mode 0 instance draws nothing until visible is
 * set, and then needs those fields assigned by its caller.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class BadgeDrawable extends Drawable {
    /**
     * Selects the branch taken in draw and getOpacity.
     */
    public final byte mode;
    public Paint paint;
    public Object textPaint;
    public Object payload;
    public boolean visible;
    public int size;
    public int count;
    public Object scratch;

    public BadgeDrawable() {
        this.mode = 0;
    }

    public BadgeDrawable(boolean enabled, String label, float textSize,
                         int color, int borderColor) {
        this.mode = 1;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint = p;
        p.setTextSize(textSize);
        this.textPaint = p.getFontMetrics();
        this.visible = enabled;
        this.payload = label;
        this.size = color;
        this.count = borderColor;
        Matrix mirror = new Matrix();
        this.scratch = mirror;
        // Scaling x by -1 flips text horizontally. draw pairs this with a translate by the width
        // so the flipped text stays inside the canvas.
        mirror.setScale(-1, 1);
    }

    @Override
    public final void draw(@androidx.annotation.NonNull Canvas canvas) {
        switch (this.mode) {
            case 0: {
        Rect bounds = (Rect) this.scratch;
        Paint fg = (Paint) this.textPaint;
        Paint bg = this.paint;
        if (!this.visible) return;

        Rect clip = getBounds();
        float diameter = (float) this.size;
        float radius = diameter / 6F;
        // Example: size 48 gives radius 8, cx = 48 × 21.5 / 22 − 8 ≈ 38.9, cy = 8 + top and a 1 px
        // outline. cx does not add clip.left.
        float cx = diameter * 21.5F / 22F - radius;
        float cy = radius + clip.top;
        float strokePx = diameter / 48F;

        int digit = this.count;
        String text;
        // Counts above 9 are shown as "9+".
        if (digit <= 9)
            text = Integer.toString(digit);
        else {
            text = "9+";
        }
        int len = text.length();
        Paint stroke = (Paint) this.payload;
        if (len < 2) {
            // The outline circle is drawn first and strokePx larger, so the fill circle leaves a
            // ring of that width.
            canvas.drawCircle(cx, cy, radius + strokePx, stroke);
            canvas.drawCircle(cx, cy, radius, bg);
        } else {
            // For two-character text the circle grows by 30% of the radius and moves left and down
            // by the same amount. With radius 8 it moves 2.4 px and gets a fill radius of 10.4.
            float shift = radius * 0.3F;
            cx = cx - shift;
            cy = cy + shift;
            float widePx = radius + shift;
            canvas.drawCircle(cx, cy, widePx + strokePx, stroke);
            canvas.drawCircle(cx, cy, widePx, bg);
        }
        fg.getTextBounds(text, 0, len, bounds);
        int textH = bounds.bottom - bounds.top;
        // Half the text height is added to cy to centre it vertically. Horizontal centring on cx
        // depends on fg's text alignment.
        canvas.drawText(text, cx, cy + (float) textH / 2F, fg);
        return;
            }
                default: {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        Paint p = this.paint;
        p.setColor(this.count);
        // The line is drawn at y = h, the bottom edge of the canvas, in the colour held in count.
        canvas.drawLine(0, h, w, h, p);
        p.setColor(this.size);
        // save and restore keep the mirroring transform from affecting later drawing on this
        // canvas.
        canvas.save();
        if (this.visible) {
            canvas.translate(w, 0);
            canvas.concat((Matrix) this.scratch);
        }
        String txt = (String) this.payload;
        Paint.FontMetrics fm = (Paint.FontMetrics) this.textPaint;
        // Baseline = (h − ascent) / 2 − 15% of the line height; ascent is negative. Example: h
        // 100, ascent −30, top −32, bottom 8 gives 65 − 6 = 59.
        canvas.drawText(txt, 0, (float) (h - fm.ascent) / 2F - 0.15F * (float) (fm.bottom - fm.top), p);
        canvas.restore();
        return;
                }
            }
    }

    @Override
    public final int getOpacity() {
        // Mode 0 reports UNKNOWN; every other mode reports TRANSLUCENT.
        switch (this.mode) {
            case 0: {
        return PixelFormat.UNKNOWN;
            }
                default: {
        return PixelFormat.TRANSLUCENT;
                }
            }
    }

    @Override
    public final void setAlpha(int alpha) {
        switch (this.mode) {
            case 0: {
            }
                default:

        }
    }

    @Override
    public final void setColorFilter(android.graphics.ColorFilter colorFilter) {
        switch (this.mode) {
            case 0: {
            }
                default:

        }
    }
}

/*
 * Draws a span in place of its text as a small badge. With no title it lays out a row: an icon or
 * prefix on the left, then a subtitle and an optional extra line to its right. With a title it
 * stacks title, icon or prefix, and subtitle, each shifted by its own offset. getSize measures
 * every piece and stores rectangles, padding and offsets in fields, and draw reads them, so
 * getSize must run first with the same paint. createIcon builds the icon from a resource or from
 * prefixText and can tint it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public final class TextStyleSpan extends ReplacementSpan {
    public final int color;
    public final String text;
    /**
     * Shadow color for outlined mode: the first element of the pair that FontCache.contrastColors
     * returns for color.
     */
    public final int shadowColor;
    /**
     * Either constructor sets this when text contains "outline", and draw then adds a shadow pass.
     */
    public boolean outlined = false;
    public final Context context;
    public final Shader shader;
    public final int iconTint;
    public int iconResId;
    public final String titleText;
    public final String subtitleText;
    public final String extraText;
    /**
     * The first constructor turns a null argument into a single space, so it is never null there;
     * the second constructor leaves it null and supplies iconResId instead.
     */
    public String prefixText = null;
    /**
     * Measured in getSize and read by draw and createIcon; all three stay null until getSize has
     * run.
     */
    public Rect titleBounds;
    public Rect iconBounds;
    public Rect subtitleBounds;
    /**
     * Width reported to the layout: in row mode the subtitle plus icon plus two paddings, in
     * stacked mode the widest of the three pieces.
     */
    public int totalWidth;
    /**
     * titleOffset lifts the title when the stacked pieces fit under the font's top, and
     * extraAscent holds the overflow when they don't. fontBottom is the last fm.bottom that
     * getSize saw.
     */
    public int titleOffset = 0;
    public int iconPadding = 0;
    public int extraAscent = 0;
    public int fontBottom = 0;
    
    /**
     * Prefix variant: iconResId stays 0, so createIcon always builds a TextDrawable from
     * prefixText for spans made here.
     */
    public TextStyleSpan(
        Context context,
        String text,
        int color,
        LinearGradient linearGradient,
        int iconTint,
        String titleText,
        String prefixText,
        String subtitleText,
        String extraText) {
        this.context = context;
        this.color = color;
        this.shadowColor = (Integer) FontCache.contrastColors(color, 0).first;
        this.text = text;
        if (text.contains("outline")) {
            outlined = true;
        }
        this.shader = linearGradient;
        this.iconTint = iconTint;
        this.prefixText = prefixText;
        if (prefixText == null) {
            this.prefixText = " ";
        }
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.extraText = extraText;
    }
    
    /**
     * Resource variant: prefixText stays null, which in stacked mode sends draw to the final icon
     * branch.
     */
    public TextStyleSpan(
        Context context,
        String text,
        int color,
        LinearGradient linearGradient,
        int iconTint,
        String titleText,
        int iconResId,
        String subtitleText,
        String extraText) {
        this.context = context;
        this.color = color;
        this.shadowColor = (Integer) FontCache.contrastColors(color, 0).first;
        this.text = text;
        if (text.contains("outline")) {
            outlined = true;
        }
        this.shader = linearGradient;
        this.iconTint = iconTint;
        this.iconResId = iconResId;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.extraText = extraText;
    }
    
    @Override
    public final void draw(
        Canvas canvas,
        CharSequence text,
        int start,
        int end,
        float x,
        int top,
        int y,
        int bottom,
        Paint paint) {
        
        float defaultTextSize = paint.getTextSize();
        
        if (titleText == null) {
            paint.setColor(color);
            // A point one third of the way from the baseline y toward bottom, used as the icon
            // origin and as the extra line's baseline; with y 60 and bottom 90 it is 210 / 3 = 70.
            float my = (bottom + y + y) / 3.0F;
            
            // Without a tint the prefix is drawn as plain text at 80% size. Otherwise the icon is
            // drawn after moving the canvas to (x, my), and the move is undone at once so later
            // drawing keeps the caller's coordinates.
            if (prefixText != null && iconTint == 0) {
                paint.setTextSize(defaultTextSize * 0.8F);
                canvas.drawText(
                    prefixText, 0, prefixText.length(),
                    x,
                    y - subtitleBounds.height() / 2,
                    paint);
            } else {
                Drawable icon = createIcon(defaultTextSize, paint.getTypeface());
                canvas.translate(x, my);
                if (icon != null) icon.draw(canvas);
                canvas.translate(-x, -my);
            }
            
            paint.setTextSize(defaultTextSize * 0.4F);
            String subtitle = subtitleText;
            
            String extra = extraText;
            
            // With a shader, a first pass draws the text with the shadow and no shader, then
            // clears the shadow so the shaded pass drawn over it carries none; without a shader
            // the single pass below keeps the shadow. The radius scales with size: text size 60
            // gives 60 × 0.4 / 30 = 0.8 pixels, offset one pixel right and down.
            if (outlined) {
                paint.setShadowLayer(defaultTextSize * 0.4F / 30.0F, 1.0F, 1.0F, shadowColor);
                if (shader != null) {
                    paint.setShader(null);
                    if (extra == null) {
                        canvas.drawText(
                            subtitle, 0, subtitle.length(),
                            x + iconBounds.width() + iconPadding,
                            (bottom + subtitleBounds.height()) / 2.0F,
                            paint);
                    } else {
                        canvas.drawText(
                            subtitle, 0, subtitle.length(),
                            x + iconBounds.width() + iconPadding,
                            y - subtitleBounds.height() * 1.5F - iconPadding,
                            paint);
                        
                        canvas.drawText(
                            extra, 0, extra.length(),
                            x + iconBounds.width() + iconPadding,
                            my,
                            paint);
                    }
                    paint.clearShadowLayer();
                }
            }
            
            paint.setShader(shader);
            // With no extra line the subtitle baseline is (bottom + subtitle height) / 2. With
            // one, the subtitle rises above y by one and a half subtitle heights plus the padding,
            // and the extra line uses the my baseline. Both start right of the icon and its
            // padding.
            if (extra == null) {
                canvas.drawText(
                    subtitle, 0, subtitle.length(),
                    x + iconBounds.width() + iconPadding,
                    (bottom + subtitleBounds.height()) / 2.0F,
                    paint);
            } else {
                canvas.drawText(
                    subtitle, 0, subtitle.length(),
                    x + iconBounds.width() + iconPadding,
                    y - subtitleBounds.height() * 1.5F - iconPadding,
                    paint);
                canvas.drawText(
                    extra, 0, extra.length(),
                    x + iconBounds.width() + iconPadding,
                    my,
                    paint);
            }
            
        } else {
            paint.setTextSize(defaultTextSize * 0.25F);
            paint.setColor(color);
            String title = titleText;
            String subtitle = subtitleText;
            // Same two-pass shadow scheme as the row layout, at the smaller 25% text size.
            if (outlined) {
                paint.setShadowLayer(defaultTextSize * 0.25F / 30.0F, 1.0F, 1.0F, shadowColor);
                if (shader != null) {
                    paint.setShader(null);
                    canvas.drawText(
                        title, 0, title.length(),
                        x + StringUtils.centerOffsetX(titleBounds, totalWidth, 2),
                        y - iconBounds.height() - subtitleBounds.height() - titleOffset,
                        paint);
                    canvas.drawText(
                        subtitle, 0, subtitle.length(),
                        x + StringUtils.centerOffsetX(subtitleBounds, totalWidth, 2),
                        y + fontBottom * 0.5F,
                        paint);
                    paint.clearShadowLayer();
                }
            }
            
            paint.setShader(shader);
            // The title sits above the icon and subtitle heights and is raised further by
            // titleOffset, while the subtitle goes half of fontBottom below the baseline. Each
            // piece is shifted right by the offset StringUtils.centerOffsetX computes from its own
            // bounds and totalWidth.
            canvas.drawText(
                title, 0, title.length(),
                x + StringUtils.centerOffsetX(titleBounds, totalWidth, 2),
                y - iconBounds.height() - subtitleBounds.height() - titleOffset,
                paint);
            canvas.drawText(
                subtitle, 0, subtitle.length(),
                x + StringUtils.centerOffsetX(subtitleBounds, totalWidth, 2),
                y + fontBottom * 0.5F,
                paint);
            
            // The icon or prefix goes between title and subtitle. Each canvas translate is undone
            // with its exact negation, so the canvas ends where it began.
            if (prefixText != null) {
                if (iconTint == 0) {
                    paint.setTextSize(defaultTextSize * 0.4F);
                    canvas.drawText(
                        prefixText, 0, prefixText.length(),
                        x + StringUtils.centerOffsetX(iconBounds, totalWidth, 2),
                        y - subtitleBounds.height() - iconBounds.bottom / 2,
                        paint);
                } else {
                    Drawable icon = createIcon(defaultTextSize, paint.getTypeface());
                    canvas.translate(
                        x + StringUtils.centerOffsetX(iconBounds, totalWidth, 2),
                        y - subtitleBounds.height() - iconBounds.bottom / 2);
                    if (icon != null) icon.draw(canvas);
                    canvas.translate(
                        -x - StringUtils.centerOffsetX(iconBounds, totalWidth, 2),
                        -y + subtitleBounds.height() + iconBounds.bottom / 2);
                }
            } else {
                // Resource variant: its icon origin is y minus the subtitle height plus a quarter
                // of fontBottom, unlike the prefix path's use of iconBounds.bottom.
                Drawable icon = createIcon(defaultTextSize, paint.getTypeface());
                canvas.translate(
                    x + StringUtils.centerOffsetX(iconBounds, totalWidth, 2),
                    y - subtitleBounds.height() + fontBottom * 0.25F);
                if (icon != null) icon.draw(canvas);
                canvas.translate(
                    -x - StringUtils.centerOffsetX(iconBounds, totalWidth, 2),
                    -y + subtitleBounds.height() - fontBottom * 0.25F);
            }
        }
        
        // Every branch scaled the text size, so the size the paint came in with is put back here.
        paint.setTextSize(defaultTextSize);
    }
    
    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float defaultTextSize = paint.getTextSize();
        String subtitle = subtitleText;
        if (titleText == null) {
            titleBounds = new Rect(0, 0, 0, 0);
            
            // Row mode: the icon is measured at 80% of the paint's size and the subtitle at 40%.
            iconBounds = measureText(paint.getTypeface(), defaultTextSize * 0.8f, "");
            // Integer division keeps a ninth of the measured right edge; 45 becomes 5.
            iconBounds.right = iconBounds.right / 9;
            subtitleBounds = measureText(paint.getTypeface(), defaultTextSize * 0.4F, subtitle);
            
            String extra = extraText;
            // A wider extra line stretches subtitleBounds to its right edge, so the reported width
            // covers both lines.
            if (extra != null) {
                Rect extraRect = measureText(paint.getTypeface(), defaultTextSize * 0.4F, extra);
                if (extraRect.width() > subtitleBounds.width()) {
                    subtitleBounds.right = extraRect.right;
                }
            }
            
            // Padding is 10% of the icon width, truncated. An icon 40 wide gives 4, and with a
            // subtitle 100 wide totalWidth is 100 + 4 + 40 + 4 = 148.
            iconPadding = (int) (iconBounds.width() * 0.1f);
            totalWidth = subtitleBounds.width() + iconPadding + iconBounds.width() + iconPadding;
        } else {
            titleBounds = measureText(paint.getTypeface(), defaultTextSize * 0.25f, titleText);
            iconBounds = measureText(paint.getTypeface(), defaultTextSize * 0.4f, "");
            iconBounds.right = iconBounds.right / 9;
            subtitleBounds = measureText(paint.getTypeface(), defaultTextSize * 0.25f, subtitle);
            
            totalWidth = Math.max(titleBounds.width(), Math.max(iconBounds.width(), subtitleBounds.width()));
            
            // Compares the stack's height plus 10% slack with the font's top. Heights 20, 30 and
            // 20 with top −100 give 77 < 100, so titleOffset = (int)(100 − 77) / 2 = 11; a taller
            // stack would put its overflow into extraAscent instead.
            if (1.1f * (titleBounds.height() + iconBounds.height() + subtitleBounds.height()) < Math.abs(fontMetrics.top)) {
                titleOffset = (int) (Math.abs(fontMetrics.top) - 1.1f * (titleBounds.height() + iconBounds.height() + subtitleBounds.height())) / 2;
            } else {
                extraAscent = (int) (1.1f * (titleBounds.height() + iconBounds.height() + subtitleBounds.height()) - Math.abs(fontMetrics.top));
            }
        }
        
        // Copies the paint's metrics but lowers top by extraAscent, so the line gets room for a
        // taller stack. fontBottom changes only when fm is given.
        if (fm != null) {
            fm.ascent = (int) fontMetrics.ascent;
            fm.descent = (int) fontMetrics.descent;
            fm.top = (int) fontMetrics.top - extraAscent;
            fm.bottom = (int) fontMetrics.bottom;
            fm.leading = (int) fontMetrics.leading;
            fontBottom = fm.bottom;
        }
        
        return totalWidth;
    }
    
    /**
     * Uses a fresh TextPaint, so the caller's paint keeps its size. The result is the ink bounds
     * from getTextBounds, measured from the baseline origin.
     */
    public static Rect measureText(Typeface typeface, float textSize, String text) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(textSize);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }
    
    /**
     * A drawable built from a resource gets a square of side iconBounds.height() that rests on the
     * origin and extends above it. The catch swallows every exception: if building fails the
     * result is null, which draw skips, and if tinting fails the untinted drawable is returned.
     */
    public final Drawable createIcon(float textSize, Typeface typeface) {
        Drawable iconDrawable = null;
        try {
            if (iconResId > 0) {
                iconDrawable = context.getDrawable(iconResId);
                iconDrawable.setBounds(0, -iconBounds.height(), iconBounds.height(), 0);
            } else {
                float iconSizeFactor = titleText == null ? 0.8F : 0.4F;
                iconDrawable = new TextDrawable(prefixText, typeface, color, 0, text, textSize * iconSizeFactor, 0, 0, 0);
            }
            
            // Tinting first turns the icon grey, then scales red, green and blue by the tint's
            // components in the 0 to 1 range, so white areas take the tint color and alpha is
            // unchanged.
            if (iconTint != 0) {
                Color iconColor = Color.valueOf(iconTint);
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0.0F);
                ColorMatrix scaleMatrix = new ColorMatrix();
                scaleMatrix.setScale(iconColor.red(), iconColor.green(), iconColor.blue(), 1.0F);
                colorMatrix.postConcat(scaleMatrix);
                iconDrawable.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            }
        } catch (Exception exception) {
        }
        
        return iconDrawable;
    }
}

/*
 * Draws a clock face whose rings of tick marks turn while the digits stay put: an outer ring
 * turned by the seconds and an inner ring turned by the minutes, each with two-digit labels every
 * five ticks, large centered hour digits, and a foil-shaped outline on the right side where the
 * minute digits and, optionally, a circled seconds count sit. updateTime copies the system clock
 * into the hour, minute and second fields and the two ring angles, and draw reads them. setBounds
 * has to run before drawing because it sizes every text paint and builds the optional glow paints.
 * When seconds are hidden, draw refreshes the time itself; when they are shown, it uses whatever
 * updateTime last stored.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.Calendar;

// ─────────────────────────────────────────────────
// 아날로그 시계 Drawable
// ─────────────────────────────────────────────────
public final class AnalogClockDrawable extends Drawable {
    /**
     * The three text paints get their sizes in setBounds, and handPaint strokes both the foil
     * outline and the seconds circle.
     */
    public final Paint tickPaint, tickLabelPaint, hourPaint, minutePaint, secondPaint, handPaint;
    /**
     * These are the accent and text colors with alpha cut to 60%, so an opaque alpha of 255
     * becomes 153.
     */
    public final int tickColor, tickLabelColor;
    public final Calendar calendar;
    public final WidgetConfig settings;

    /**
     * Ring rotations are in degrees and negative, which puts the tick for the current value at
     * angle 0, pointing right toward the foil, and turns the rings clockwise as time advances.
     */
    public float minuteAngle = 0f, secondAngle = 0f;
    public int hours = 0, minutes = 0, seconds = 0;
    /**
     * These stay null unless setBounds saw the neon3 effect; once set, draw paints the hour or
     * minute text twice, glow first.
     */
    public Paint hourGlowPaint = null, minuteGlowPaint = null;

    public AnalogClockDrawable(WidgetConfig settings, Typeface typeface) {
        this.settings = settings;
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickLabelPaint = new Paint();
        tickLabelPaint.setAntiAlias(true);
        tickLabelPaint.setTextAlign(Paint.Align.CENTER);
        tickLabelPaint.setTypeface(typeface);
        hourPaint = new Paint();
        hourPaint.setAntiAlias(true);
        hourPaint.setTypeface(typeface);
        // Fake bold is turned on for every font except these two.
        if (!"WW Digital".equals(settings.fontName) &&
            !"Matrix Complex NC".equals(settings.fontName)) hourPaint.setFakeBoldText(true);
        hourPaint.setTextAlign(Paint.Align.CENTER);
        hourPaint.setColor(settings.textColor);
        minutePaint = new Paint();
        minutePaint.setAntiAlias(true);
        minutePaint.setTypeface(typeface);
        minutePaint.setTextAlign(Paint.Align.CENTER);
        minutePaint.setColor(settings.textColor);
        secondPaint = new Paint();
        secondPaint.setAntiAlias(true);
        secondPaint.setTypeface(typeface);
        secondPaint.setTextAlign(Paint.Align.CENTER);
        secondPaint.setColor(settings.textColor);
        handPaint = new Paint();
        handPaint.setAntiAlias(true);
        handPaint.setStyle(Paint.Style.STROKE);
        tickColor = Color.argb(
            (int)(Color.alpha(settings.accentColor) * 0.6f),
            Color.red(settings.accentColor), Color.green(settings.accentColor), Color.blue(settings.accentColor));
        tickLabelColor = Color.argb(
            (int)(Color.alpha(settings.textColor) * 0.6f),
            Color.red(settings.textColor), Color.green(settings.textColor), Color.blue(settings.textColor));
        // The calendar has to exist before updateTime runs, and that call fills the time fields so
        // the first draw has values.
        calendar = Calendar.getInstance();
        updateTime();
    }

    /**
     * Draws 60 ticks in 6-degree steps from initialAngle, counterclockwise from the right with y
     * flipped for screen coordinates. Every fifth tick is major, twice as long (radius/15 against
     * radius/30) and labelled 00 to 55 just inside it. tickRadius is the outer end of each tick,
     * so the same method draws the seconds ring (radius) and the minute ring (0.75 radius).
     */
    public final void drawTicks(Canvas canvas, int cx, int cy, float radius,
                           float tickRadius, float initialAngle) {
        tickPaint.setColor(tickColor);
        tickPaint.setStrokeWidth(radius / 150f);
        tickLabelPaint.setColor(tickLabelColor);
        for(int i = 0; i < 60; i++) {
            float angle = initialAngle + (i * 6f);
            // With angles from updateTime, initialAngle lies between about -359.9 and 0, so a
            // single addition of 360 keeps every angle between 0 and 360 for the skip test below.
            if(angle < 0) angle += 360;
            double rad = Math.toRadians(angle);
            boolean isMajor = (i % 5 == 0);
            float tickLen = isMajor ? radius / 15f : radius / 30f;
            float innerR = tickRadius - tickLen;
            float x1 = cx + (float)Math.cos(rad) * tickRadius;
            float y1 = cy - (float)Math.sin(rad) * tickRadius;
            float x2 = cx + (float)Math.cos(rad) * innerR;
            float y2 = cy - (float)Math.sin(rad) * innerR;
            canvas.drawLine(x1, y1, x2, y2, tickPaint);
            if(isMajor) {
                String label = String.format("%02d", i);
                float labelR = innerR - radius * 0.08f;
                float lx = cx + (float)Math.cos(rad) * labelR;
                float ly = cy - (float)Math.sin(rad) * labelR;
                Rect b = new Rect();
                tickLabelPaint.getTextBounds(label, 0, label.length(), b);
                // drawText takes a baseline y, so shifting down by half the text height centers
                // the label on its point.
                ly += b.height() / 2f;
                // Labels near angle 0, where the foil and digits sit, are left out: within 20
                // degrees on the inner ring and within 10 on the outer. For example, at minute 7
                // and second 0 the minute ring starts at -42, so label 05 lands at 348 and label
                // 10 at 18, and both are skipped.
                boolean skip =
                    (tickRadius < radius)
                    ? (angle < 20 || angle > 340)
                    : (angle < 10 || angle > 350);
                if(!skip) canvas.drawText(label, lx, ly, tickLabelPaint);
            }
        }
    }

    /**
     * Reads local hour of day (0-23), minute and second. The minute ring also moves 0.1 degree per
     * second so it turns smoothly; for example, 12 min 30 s gives -72 - 3 = -75 degrees.
     */
    public final void updateTime() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minutes = calendar.get(Calendar.MINUTE);
        seconds = calendar.get(Calendar.SECOND);
        secondAngle = -seconds * 6f;
        minuteAngle = -minutes * 6f - (seconds * 0.1f);
    }

    /**
     * Returns early on empty bounds, because the radius would be zero.
     */
    @Override
    public final void draw(Canvas canvas) {
        int w = getBounds().width(), h = getBounds().height();
        if(w == 0 || h == 0) return;
        int cx = w / 2, cy = h / 2;
        // Half the shorter side keeps the face inside the bounds, and the minute ring sits at
        // three quarters of that.
        float radius = Math.min(w, h) / 2f;
        float minuteTickRadius = radius * 0.75f;
        WidgetConfig set = settings;
        if(set.showSeconds) {
            drawTicks(canvas, cx, cy, radius, radius, secondAngle);
        } else updateTime();
        drawTicks(canvas, cx, cy, radius, minuteTickRadius, minuteAngle);
        String hourStr = String.format("%02d", hours);
        Rect hourBounds = new Rect();
        hourPaint.getTextBounds(hourStr, 0, hourStr.length(), hourBounds);
        float hY = cy + hourBounds.height() / 2f;
        // When a glow paint exists, the blurred copy is drawn first so the hour text lands on top
        // of it. hourPaint is also switched to stroke with a width of text size/40, so the hour
        // digits are drawn as outlines over the glow.
        if(hourGlowPaint != null) {
            hourPaint.setStrokeWidth(hourPaint.getTextSize() / 40.0f);
            hourPaint.setStyle(Paint.Style.STROKE);
            canvas.drawText(hourStr, cx, hY, hourGlowPaint);
        }
        canvas.drawText(hourStr, cx, hY, hourPaint);
        int color = set.accentColor;
        handPaint.setColor(color);
        handPaint.setStrokeWidth(radius / 100f);
        // The foil reaches the outer ring when seconds are shown and the minute ring otherwise.
        float handLength = set.showSeconds ? radius : minuteTickRadius;
        // The foil spans 8 degrees either side of horizontal: its top and bottom y values come
        // from the full radius, while the x of its right ends comes from handLength.
        int angle = 8;
        Path foilPath = new Path();
        double startRad = Math.toRadians(angle);
        double endRad = Math.toRadians(-angle);
        float x1 = cx + (float)Math.cos(startRad) * handLength;
        float y1 = cy - (float)Math.sin(startRad) * radius;
        float x2 = cx + (float)Math.cos(endRad) * handLength;
        float y2 = cy - (float)Math.sin(endRad) * radius;
        // y2 lies below y1, so height is positive; radius 100 gives a height of about 27.8, a
        // halfHeight of 13.9 and an inward shift of about 9.7 for the right ends.
        float height = y2 - y1;
        float halfHeight = height / 2f;
        float distance = halfHeight * 0.7f;
        // The path starts at the top right and runs straight left to x = 1.5 radius from the
        // canvas origin. It curves down to the bottom with control points halfHeight further left,
        // runs back right, then curves up to close with control points bulging right. handPaint is
        // a stroke, so only the outline is drawn.
        foilPath.moveTo(x1 - distance, y1);
        float cp = 1.5f * radius;
        foilPath.lineTo(cp, y1);
        foilPath.cubicTo(cp - halfHeight, y1, cp - halfHeight, y2, cp, y2);
        foilPath.lineTo(x2 - distance, y2);
        foilPath.cubicTo(x1 - distance + halfHeight, y2, x1 - distance + halfHeight, y1, x1 - distance, y1);
        canvas.drawPath(foilPath, handPaint);
        String minuteStr = String.format("%02d", minutes);
        float minuteTextX = cx + (radius * 0.58f);
        Rect minuteBounds = new Rect();
        minutePaint.getTextBounds(minuteStr, 0, minuteStr.length(), minuteBounds);
        float minuteTextY = cy + minuteBounds.height() / 2f;
        if(minuteGlowPaint != null) {
            minutePaint.setStrokeWidth(minutePaint.getTextSize() / 40.0f);
            minutePaint.setStyle(Paint.Style.STROKE);
            canvas.drawText(minuteStr, minuteTextX, minuteTextY, minuteGlowPaint);
        }
        canvas.drawText(minuteStr, minuteTextX, minuteTextY, minutePaint);
        // The circle sits at 0.85 radius to the right with radius height/2.5, about 0.11 radius,
        // and the minuteBounds rect is reused to measure the seconds text.
        if(set.showSeconds) {
            float centerCircleX = cx + (radius * 0.85f);
            float circleRadius = height / 2.5f;
            canvas.drawCircle(centerCircleX, cy, circleRadius, handPaint);
            String secondStr = String.format("%02d", seconds);
            secondPaint.getTextBounds(secondStr, 0, secondStr.length(), minuteBounds);
            canvas.drawText(secondStr, centerCircleX, cy + minuteBounds.height() / 2f, secondPaint);
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        tickPaint.setAlpha(alpha);
        tickLabelPaint.setAlpha(alpha);
        hourPaint.setAlpha(alpha);
        handPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        tickPaint.setColorFilter(cf);
        tickLabelPaint.setColorFilter(cf);
        hourPaint.setColorFilter(cf);
        handPaint.setColorFilter(cf);
    }

    /**
     * Only the marks are drawn and the rest of the bounds is left untouched, so the drawable
     * reports itself as translucent.
     */
    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Only the Rect overload is overridden, so the text sizing runs only when callers pass a Rect.
     * All text is sized from 96% of the shorter side, shrunk a further 10% when
     * FontCache.fontWeight reports above 1: labels and seconds at 1/16, hour at 1/4, minutes at
     * 1/8. For example, a 200 px side gives a base of 192 and hour text of 48. neon3 copies the
     * hour and minute paints after their sizes are set here, so each call rebuilds the glow
     * paints.
     */
    @Override
    public final void setBounds(Rect bounds) {
        super.setBounds(bounds);
        float baseSize = Math.min(bounds.width(), bounds.height()) * 0.96f;
        WidgetConfig set = settings;
        if(FontCache.fontWeight(set.fontName) > 1) baseSize *= 0.9f;
        tickLabelPaint.setTextSize(baseSize / 16f);
        float hourSize = baseSize / 4f;
        hourPaint.setTextSize(hourSize);
        float minuteSize = baseSize / 8f;
        minutePaint.setTextSize(minuteSize);
        secondPaint.setTextSize(baseSize / 16f);
        if("outline".equals(set.textEffect)) {
            // The contrast color is the first element of the returned pair; the shadows offset
            // down and to the right in that color to outline the text.
            int contrast = ((Integer)FontCache.contrastColors(set.textColor, 0).first).intValue();
            hourPaint.setShadowLayer(hourSize / 40f, hourSize / 80f, hourSize / 80f, contrast);
            minutePaint.setShadowLayer(minuteSize / 40f, minuteSize / 80f, minuteSize / 80f, contrast);
            tickLabelPaint.setShadowLayer(1f, 1f, 1f, contrast);
        } else if("neon3".equals(set.textEffect)) {
            hourGlowPaint = new Paint(hourPaint);
            hourGlowPaint.setAntiAlias(true);
            // Keeps the RGB of the text color and replaces its alpha with 0xCB.
            hourGlowPaint.setColor((hourPaint.getColor() & 0xFFFFFF) | (0xCB << 24));
            hourGlowPaint.setMaskFilter(
                new BlurMaskFilter(hourPaint.getTextSize() / 15f, BlurMaskFilter.Blur.NORMAL));
            hourGlowPaint.setStrokeWidth(hourPaint.getTextSize() / 15f);
            hourGlowPaint.setStyle(Paint.Style.STROKE);
            minuteGlowPaint = new Paint(minutePaint);
            minuteGlowPaint.setAntiAlias(true);
            minuteGlowPaint.setColor((minutePaint.getColor() & 0xFFFFFF) | (0xCB << 24));
            minuteGlowPaint.setMaskFilter(
                new BlurMaskFilter(minutePaint.getTextSize() / 15f, BlurMaskFilter.Blur.NORMAL));
            minuteGlowPaint.setStrokeWidth(minutePaint.getTextSize() / 15f);
            minuteGlowPaint.setStyle(Paint.Style.STROKE);
        }
    }
}

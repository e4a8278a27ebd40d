/*
 * Draws a clock as two rings of 60 ticks: seconds on the outer ring, shown only when showSeconds
 * is set, and minutes on the inner ring. Each ring is rotated so that the current value sits at
 * angle 0, on the right, where a stroked pointer outline is drawn. The hour appears as large
 * digits in the centre and the minute as digits inside the pointer, plus the seconds in a circle
 * when enabled. The constructor derives every text size from screen density and the configured
 * font size, and it may add outline shadows or neon glow paints. onDraw calls updateTime on every
 * frame. While attached with seconds enabled, tickRunnable is posted on the handler, and it is
 * removed on detach.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.oblavel.lockscreen.InformationDisplayActivity;

import java.util.Calendar;

public final class ClockFaceView extends BaseWidgetView {

    public final WidgetConfig settings;
    public final Paint tickPaint, hourLabelPaint, hourPaint, minutePaint, secondPaint, handPaint;
    public Paint neonHourPaint, neonMinutePaint;
    public final Calendar calendar;
    public final int tickColor, labelColor;
    /**
     * Ring rotations in degrees, zero or negative. Tick i is drawn at i*6 plus this angle, so the
     * current value lands at angle 0.
     */
    public float secondAngle = 0, minuteAngle = 0;
    /**
     * hourValue runs 0 to 23 because updateTime reads the 24-hour field.
     */
    public int hourValue = 0, minuteValue = 0, secondValue = 0;
    public final Handler handler;
    public final TaskRunnable tickRunnable;


    public ClockFaceView(InformationDisplayActivity informationDisplayActivity, WidgetConfig widgetConfig, Typeface typeFace) {
        super(informationDisplayActivity);
        neonHourPaint = neonMinutePaint = null;
        this.settings = widgetConfig;
        this.tickPaint = new Paint();
        this.tickPaint.setAntiAlias(true);
        this.tickPaint.setStrokeCap(Paint.Cap.ROUND);
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // This converts points to pixels. For example, 480 dpi and fontSize 36 give 480/72*36 =
        // 240 px. That yields 120 px hour digits, 60 px minute digits, and 30 px labels and
        // seconds.
        float baseSize = displayMetrics.densityDpi / 72.0f * widgetConfig.fontSize;
        // Fonts with a FontCache.fontWeight above 1 are shrunk by 10%, so the 240 px example
        // becomes 216 px.
        if (FontCache.fontWeight(widgetConfig.fontName) > 1) {
            baseSize *= 0.9f;
        }
        this.hourLabelPaint = new Paint();
        this.hourLabelPaint.setAntiAlias(true);
        this.hourLabelPaint.setTextAlign(Paint.Align.CENTER);
        this.hourLabelPaint.setTextSize(baseSize / 8.0f);
        this.hourLabelPaint.setTypeface(typeFace);
        this.hourPaint = new Paint();
        this.hourPaint.setAntiAlias(true);
        this.hourPaint.setTypeface(typeFace);
        // Fake bold is applied to the hour digits for every font except these two names.
        if (!"WW Digital".equals(widgetConfig.fontName) && !"Matrix Complex NC".equals(widgetConfig.fontName)) {
            this.hourPaint.setFakeBoldText(true);
        }
        this.hourPaint.setTextAlign(Paint.Align.CENTER);
        this.hourPaint.setTextSize(baseSize / 2.0f);
        this.hourPaint.setColor(widgetConfig.textColor);
        this.minutePaint = new Paint();
        this.minutePaint.setAntiAlias(true);
        this.minutePaint.setTypeface(typeFace);
        this.minutePaint.setTextAlign(Paint.Align.CENTER);
        this.minutePaint.setTextSize(baseSize / 4.0f);
        this.minutePaint.setColor(widgetConfig.textColor);
        this.secondPaint = new Paint();
        this.secondPaint.setAntiAlias(true);
        this.secondPaint.setTypeface(typeFace);
        this.secondPaint.setTextAlign(Paint.Align.CENTER);
        this.secondPaint.setTextSize(baseSize / 8.0f);
        this.secondPaint.setColor(widgetConfig.textColor);
        this.handPaint = new Paint();
        this.handPaint.setAntiAlias(true);
        this.handPaint.setStyle(Paint.Style.STROKE);
        // The tick and label colours keep the RGB of the accent and text colours but drop alpha to
        // 60%. An alpha of 255 becomes (int)153.0 = 153.
        this.tickColor = Color.argb((int) (((float) Color.alpha(widgetConfig.accentColor)) * 0.6f), Color.red(widgetConfig.accentColor), Color.green(widgetConfig.accentColor), Color.blue(widgetConfig.accentColor));
        this.labelColor = Color.argb((int) (((float) Color.alpha(widgetConfig.textColor)) * 0.6f), Color.red(widgetConfig.textColor), Color.green(widgetConfig.textColor), Color.blue(widgetConfig.textColor));
        if ("outline".equals(widgetConfig.textEffect)) {
            // The shadow colour is the first of the contrast pair for the text colour. Blur is
            // size/40 and offset is size/80, so 120 px hour digits get a 3 px blur offset 1.5 px.
            // The seconds paint gets no shadow.
            int intValue = ((Integer) FontCache.contrastColors(widgetConfig.textColor, 0).first).intValue();
            float hourSize = baseSize / 2.0f;
            float minuteSize = baseSize / 4.0f;
            float labelSize = baseSize / 8.0f;
            this.hourPaint.setShadowLayer(hourSize / 40.0f, hourSize / 80.0f, hourSize / 80.0f, intValue);
            this.minutePaint.setShadowLayer(minuteSize / 40.0f, minuteSize / 80.0f, minuteSize / 80.0f, intValue);
            this.hourLabelPaint.setShadowLayer(labelSize / 40.0f, labelSize / 80.0f, labelSize / 80.0f, intValue);
        } else if ("neon3".equals(widgetConfig.textEffect)) {
            this.neonHourPaint = new Paint(this.hourPaint);
            this.neonHourPaint.setAntiAlias(true);
            // The glow keeps the digit's RGB but forces alpha to 0xCB. It is drawn as a blurred
            // stroke whose width and blur are both one fifteenth of the text size.
            this.neonHourPaint.setColor((this.hourPaint.getColor() & 0xFFFFFF) | 0xCB000000);
            this.neonHourPaint.setMaskFilter(new BlurMaskFilter(this.hourPaint.getTextSize() / 15.0f, BlurMaskFilter.Blur.NORMAL));
            this.neonHourPaint.setStrokeWidth(this.hourPaint.getTextSize() / 15.0f);
            this.neonHourPaint.setStyle(Paint.Style.STROKE);
            this.neonMinutePaint = new Paint(this.minutePaint);
            this.neonMinutePaint.setAntiAlias(true);
            this.neonMinutePaint.setColor((this.minutePaint.getColor() & 0xFFFFFF) | 0xCB000000);
            this.neonMinutePaint.setMaskFilter(new BlurMaskFilter(this.minutePaint.getTextSize() / 15.0f, BlurMaskFilter.Blur.NORMAL));
            this.neonMinutePaint.setStrokeWidth(this.minutePaint.getTextSize() / 15.0f);
            this.neonMinutePaint.setStyle(Paint.Style.STROKE);
        }
        this.calendar = Calendar.getInstance();
        this.handler = new Handler();
        this.tickRunnable = new TaskRunnable(this, (byte) 17);
    }

    public final void drawTicks(Canvas canvas, int centerX, int centerY, float dialRadius, float tickRadius, float rotationAngle) {
        this.tickPaint.setColor(this.tickColor);
        this.tickPaint.setStrokeWidth(dialRadius / 150.0f);
        this.hourLabelPaint.setColor(this.labelColor);
        for (int i = 0; i < 60; i++) {
            // rotationAngle lies between about -360 and 0, and i*6 lies between 0 and 354. After
            // the single +360 below, angle is therefore in [0, 360), which is the range the gap
            // checks expect. The radians are taken before that shift, which is harmless because
            // sin and cos are periodic.
            float angle = (float) (i * 6) + rotationAngle;
            double radians = Math.toRadians((double) angle);
            if (angle < 0.0f) {
                angle += 360.0f;
            }
            int step = i % 5;
            // Every fifth tick is twice as long (dialRadius/15 rather than /30) and gets a
            // two-digit label of its index, 00 to 55.
            float length = dialRadius / (step == 0 ? 15.0f : 30.0f);
            canvas.drawLine(((float) centerX) + (((float) Math.cos(radians)) * tickRadius), ((float) centerY) - (((float) Math.sin(radians)) * tickRadius), ((float) centerX) + (((float) Math.cos(radians)) * (tickRadius - length)), ((float) centerY) - (((float) Math.sin(radians)) * (tickRadius - length)), this.tickPaint);
            if (step == 0) {
                String format = String.format("%02d", Integer.valueOf(i));
                // Each label sits inward of its tick's inner end by 8% of the dial radius.
                float labelRadius = (tickRadius - length) - (dialRadius * 0.08f);
                float cos = ((float) centerX) + (((float) Math.cos(radians)) * labelRadius);
                float sin = ((float) centerY) - (((float) Math.sin(radians)) * labelRadius);
                Rect rect = new Rect();
                this.hourLabelPaint.getTextBounds(format, 0, format.length(), rect);
                // drawText positions text by its baseline, so half the measured glyph height is
                // added to centre the label vertically on its point.
                float height = sin + rect.height() / 2.0f;
                // labels next to the pointer position are left out
                if (tickRadius >= dialRadius) {
                    if (!(angle < 10.0f) && !(angle > 350.0f)) {
                        canvas.drawText(format, cos, height, this.hourLabelPaint);
                    }
                } else if (!(angle < 20.0f) && !(angle > 340.0f)) {
                    canvas.drawText(format, cos, height, this.hourLabelPaint);
                }
            }
        }
    }

    public final void updateTime() {
        this.calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
        int hour = this.calendar.get(11);
        int minute = this.calendar.get(12);
        int second = this.calendar.get(13);
        int millis = this.calendar.get(14);
        // Including milliseconds makes the seconds ring turn smoothly. At 12:34:30.500 it gives
        // -(30.5)*6 = -183, so tick 30 sits 3° below the pointer.
        this.secondAngle = -(((float) second) + (((float) millis) / 1000.0f)) * 6.0f;
        this.minuteAngle = ((float) (-minute)) * 6.0f;
        float angle = this.minuteAngle;
        float seconds = (float) second;
        float secondOffset = seconds * 0.1f;
        // The minute ring creeps 0.1° per second, which adds up to one 6° tick per minute. At
        // 12:34:30 this gives -204 - 3 = -207, placing tick 34 at 357° and tick 35 at 3°, one on
        // each side of the pointer.
        this.minuteAngle = angle - secondOffset;
        this.hourValue = hour;
        this.minuteValue = minute;
        this.secondValue = second;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateTime();
        if (this.settings.showSeconds) {
            this.handler.post(this.tickRunnable);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.handler.removeCallbacks(this.tickRunnable);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth() / 2;
        int height = getHeight() / 2;
        // Using half the shorter side keeps both rings inside non-square views. The 4% margin
        // keeps tick ends off the edge.
        float min = Math.min(getWidth(), getHeight()) / 2.0f;
        float radius = min * 0.96f;
        float innerRadius = 0.75f * radius;
        // The time is re-read on every draw, so the ring positions reflect the moment of drawing
        // rather than the last tick.
        updateTime();
        if (this.settings.showSeconds) {
            drawTicks(canvas, width, height, radius, radius, this.secondAngle);
        }
        drawTicks(canvas, width, height, radius, innerRadius, this.minuteAngle);
        String hourText = String.format("%02d", Integer.valueOf(this.hourValue));
        float centerX = (float) width;
        float centerY = (float) height;
        Rect rect = new Rect();
        this.hourPaint.getTextBounds(hourText, 0, hourText.length(), rect);
        float hourY = centerY + rect.height() / 2.0f;
        if (this.neonHourPaint != null) {
            // With neon on, the glow is drawn first and the hour digits are then drawn over it as
            // a thin outline, text size/40 wide. The style change to hourPaint remains for later
            // frames.
            this.hourPaint.setStrokeWidth(this.hourPaint.getTextSize() / 40.0f);
            this.hourPaint.setStyle(Paint.Style.STROKE);
            canvas.drawText(hourText, centerX, hourY, this.neonHourPaint);
        }
        canvas.drawText(hourText, centerX, hourY, this.hourPaint);

        this.handPaint.setColor(this.settings.accentColor);
        this.handPaint.setStrokeWidth(radius / 100.0f);
        if (this.settings.showSeconds) {
            // When seconds are shown, the pointer starts at the outer ring so that it spans both
            // rings. Otherwise it starts at the inner ring.
            innerRadius = radius;
        }
        double radians = Math.toRadians(8.0);
        double radians2 = Math.toRadians(-8.0);
        float cos = centerX + (((float) Math.cos(radians)) * innerRadius);
        // The top and bottom edges of the pointer are at ±8° on the full radius. For radius 192
        // that is about ±26.7 px from centerY, so handHeight is about 53.4 and the inset is about
        // 18.7.
        float sin = centerY - (((float) Math.sin(radians)) * radius);
        float cos2 = centerX + (innerRadius * ((float) Math.cos(radians2)));
        float sin2 = centerY - (((float) Math.sin(radians2)) * radius);
        float handHeight = sin2 - sin;
        float halfHeight = handHeight / 2.0f;
        float inset = 0.7f * halfHeight;
        float startX = cos - inset;
        // tipX is measured from the canvas's left edge, not from centerX. For a 400 px square
        // view, radius is 192, tipX is 288 and centerX is 200.
        float tipX = radius * 1.5f;
        Path path = new Path();
        // This traces a closed band from startX to tipX. Both ends are cubic curves whose control
        // points lie halfHeight inward, and the band is stroked with handPaint.
        path.moveTo(startX, sin);
        path.lineTo(tipX, sin);
        path.cubicTo(tipX - halfHeight, sin, tipX - halfHeight, sin2, tipX, sin2);
        path.lineTo(cos2 - inset, sin2);
        path.cubicTo(startX + halfHeight, sin2, startX + halfHeight, sin, startX, sin);
        canvas.drawPath(path, this.handPaint);

        String minuteText = String.format("%02d", Integer.valueOf(this.minuteValue));
        // The minute digits sit 55% of the radius right of centre, inside the pointer band.
        float minuteX = 0.55f * radius + centerX;
        Rect minuteBounds = new Rect();
        this.minutePaint.getTextBounds(minuteText, 0, minuteText.length(), minuteBounds);
        float minuteY = centerY + minuteBounds.height() / 2.0f;
        if (this.neonMinutePaint != null) {
            this.minutePaint.setStrokeWidth(this.minutePaint.getTextSize() / 40.0f);
            this.minutePaint.setStyle(Paint.Style.STROKE);
            canvas.drawText(minuteText, minuteX, minuteY, this.neonMinutePaint);
        }
        canvas.drawText(minuteText, minuteX, minuteY, this.minutePaint);

        if (this.settings.showSeconds) {
            float secondX = radius * 0.85f + centerX;
            // The seconds circle sits at 85% of the radius, and its radius is handHeight/2.5,
            // about 21 px in the 192 px example.
            canvas.drawCircle(secondX, centerY, handHeight / 2.5f, this.handPaint);
            String secondText = String.format("%02d", Integer.valueOf(this.secondValue));
            Rect secondBounds = new Rect();
            this.secondPaint.getTextBounds(secondText, 0, secondText.length(), secondBounds);
            canvas.drawText(secondText, secondX, centerY + secondBounds.height() / 2.0f, this.secondPaint);
        }
    }
}

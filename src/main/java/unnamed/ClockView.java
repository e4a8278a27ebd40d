/*
 * Draws an analog clock view in one of three ways: a face style defers entirely to AnalogFaceView,
 * the Clock11 style draws a ring of 60 dots with a shrinking trail behind the current second, and
 * any other style strokes a 180-tick ring that a rotating sweep gradient recolors through an
 * SRC_IN paint. onSizeChanged builds the tick geometry and gradient once per size, and each onDraw
 * reads the wall clock, then draws the ring, the hour hand and the minute hand in that order. When
 * seconds are shown, tickRunnable is queued on the handler while the view is attached and removed
 * on detach.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.SweepGradient;
import android.os.Build;
import android.os.Handler;

import com.oblavel.lockscreen.InformationDisplayActivity;

import java.util.Calendar;

public final class ClockView extends AnalogFaceView {
    /**
     * The time fields are overwritten from the system clock at the start of each non-face onDraw,
     * so they only hold the time of the last frame.
     */
    public int hours = 0;
    public int minutes = 0;
    public int seconds = 0;
    public int milliseconds = 0;
    /**
     * Holds the start and end x,y of each tick segment, four floats per tick; it stays null until
     * onSizeChanged runs and is never built for the Clock11 style.
     */
    public float[] tickLines = null;
    public final Handler handler;
    public final TaskRunnable tickRunnable;
    public final Calendar calendar;
    public final Paint handPaint;
    public final Paint dotPaint;
    public final Paint secondPaint;
    /**
     * Set once in the constructor; onSizeChanged and onDraw both branch on it, so a different
     * style needs a new view.
     */
    public boolean clock11Style = false;

    public ClockView(InformationDisplayActivity context, WidgetConfig widgetConfig) {
        super(context);
        config = widgetConfig;
        handPaint = new Paint();
        handPaint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);

        secondPaint = new Paint();
        secondPaint.setAntiAlias(true);
        secondPaint.setStyle(Paint.Style.FILL);
        // Both branches set SRC_IN, which keeps the pixels already in the layer and replaces their
        // color, so the gradient circle only shows where tick lines were drawn; BlendMode is the
        // API 29+ form of the same mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            secondPaint.setBlendMode(BlendMode.SRC_IN);
        } else {
            secondPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }

        calendar = Calendar.getInstance();
        handler = new Handler();
        tickRunnable = new TaskRunnable(this, (byte) 20);

        // Comparing from the literal side means a null clockStyle just leaves the tick-ring style
        // selected.
        if ("Clock11".equals(config.clockStyle)) {
            clock11Style = true;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the seconds display needs ticking; the same condition guards the removal in
        // onDetachedFromWindow, so the post and the removal stay paired.
        if (config.showSeconds) {
            handler.post(tickRunnable);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (config.showSeconds) {
            // Removing the queued runnable keeps it from running after the view has left the
            // window.
            handler.removeCallbacks(tickRunnable);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // A style with a face (or Clock24's day dial) draws it and its hands as the analog face
        // does; the others keep the tick ring or Clock11's dots below.
        if (face != null || mirrored) {
            super.onDraw(canvas);
            return;
        }
        // displayWidth takes the view height, and the hand lengths, stroke and shadow sizes below
        // all scale with it.
        int displayWidth = getHeight();
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        int size = Math.min(getWidth(), getHeight());
        float radius = size / 2.0f;

        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minutes = calendar.get(Calendar.MINUTE);
        seconds = calendar.get(Calendar.SECOND);
        milliseconds = calendar.get(Calendar.MILLISECOND);

        if (!clock11Style) {
            handPaint.setStrokeWidth(radius * 0.02f);
            handPaint.setColor(config.primaryColor);
            // The offscreen layer limits the SRC_IN circle to the ticks just drawn; restoreToCount
            // then composites the recolored ticks onto the canvas.
            int layer = canvas.saveLayer(null, null);
            // Relies on onSizeChanged having already filled tickLines.
            canvas.drawLines(tickLines, handPaint);

            if (config.showSeconds) {
                canvas.save();
                // Rotation in degrees with millisecond precision: at 15.000 s the sum is 270 + 90
                // = 360, which wraps to 0, and at 0 s it is 270, which turns the gradient seam
                // from 3 o'clock to 12 o'clock, so the seam follows the current second with the
                // brightest end of the gradient just behind it.
                float secondAngle = (270 + (seconds * 1000 + milliseconds) * 360f / 60 / 1000) % 360;
                canvas.rotate(secondAngle, centerX, centerY);
                canvas.drawCircle(centerX, centerY, radius, secondPaint);
                canvas.restore();
            }

            canvas.restoreToCount(layer);
        } else {
            float radius2 = radius * 0.95f;
            float stroke = radius * 0.025f;
            dotPaint.setColor(config.primaryColor);
            handPaint.setColor(config.secondaryColor);
            for (int i = 0; i < 60; i++) {
                // Adding 3π/2 puts dot 0 at 12 o'clock, and each later dot is 6 degrees further
                // clockwise.
                float angle = (float) (i * Math.PI * 2 / 60 + Math.PI * 3.0 / 2.0);
                float nx = centerX + (float) (radius2 * Math.cos(angle));
                float ny = centerY + (float) (radius2 * Math.sin(angle));
                canvas.drawCircle(nx, ny, stroke, dotPaint);
                if (config.showSeconds) {
                    int s = seconds;
                    // Lets the trail wrap past 12: at second 3, dot 58 gets s = 63 and an offset
                    // of 5 instead of a negative offset.
                    if (s < 10 && i > 60 - 10) {
                        s += 60;
                    }

                    int offset = s - i;
                    // Only the current dot and the nine before it are drawn; offset 0 gives the
                    // full dot radius and offset 9 gives 0.1 of it.
                    if (offset >= 0 && offset < 10) {
                        float alpha = Math.abs(offset) / 10f;
                        alpha = Math.max(1 - alpha, 0);
                        canvas.drawCircle(nx, ny, stroke * alpha, handPaint);
                    }
                }
            }
        }

        if (hourPaint != null) {
            // Half a degree per minute plus 30 per hour, in whole degrees because minutes / 2 is
            // integer division: 3:30 gives 15 + 90 = 105. HOUR_OF_DAY runs from 0 to 23, so 15:30
            // gives 465, which points the same way.
            double angle = Math.toRadians(minutes / 2 + hours * 30);
            // Angle 0 points up because x grows with sin and y shrinks with cos; the tip reaches
            // displayWidth / 4.5 from the center and the tail extends 0.05 of displayWidth behind
            // it.
            float hourX2 = (float) (centerX + Math.sin(angle) * displayWidth / 4.5f);
            float hourY2 = (float) (centerY - Math.cos(angle) * displayWidth / 4.5f);
            float hourX1 = (float) (centerX - Math.sin(angle) * displayWidth * 0.05);
            float hourY1 = (float) (centerY + Math.cos(angle) * displayWidth * 0.05);
            hourPaint.setStrokeWidth(getHeight() / 30);
            float dx = displayWidth / 250f;
            float dy = displayWidth / 250f;
            float r = displayWidth / 500f;
            // A black contrast color gets a small drop shadow offset down and right; any other
            // color gets an unshifted glow with a wider blur radius.
            int color = (Integer) FontCache.contrastColors(hourPaint.getColor(), 0).second;
            if (color == Color.BLACK) {
                dx = displayWidth / 250f;
                dy = displayWidth / 250f;
                r = displayWidth / 500f;
            } else {
                dx = 0;
                dy = 0;
                r = displayWidth / 120f;
            }

            hourPaint.setShadowLayer(r, dx, dy, color);
            canvas.drawLine(hourX1, hourY1, hourX2, hourY2, hourPaint);
        } else if (hourHand != null) {
            // The drawable is rotated about the center and then rotated back by the same amount,
            // so the minute hand starts from an unrotated canvas.
            canvas.rotate(minutes / 2 + hours * 30, centerX, centerY);
            hourHand.setBounds(0, 0, size, size);
            hourHand.draw(canvas);
            canvas.rotate(-hours * 30 - minutes / 2, centerX, centerY);
        }

        if (minutePaint != null) {
            // Six degrees per minute, so 30 minutes gives 180 and the hand points straight down.
            double angle = Math.toRadians(minutes * 6);
            float minuteX2 = (float) (centerX + Math.sin(angle) * displayWidth / 2.8f);
            float minuteY2 = (float) (centerY - Math.cos(angle) * displayWidth / 2.8f);
            float minuteX1 = (float) (centerX - Math.sin(angle) * displayWidth * 0.05);
            float minuteY1 = (float) (centerY + Math.cos(angle) * displayWidth * 0.05);
            minutePaint.setStrokeWidth(displayWidth / 50f);
            float dx = displayWidth / 250f;
            float dy = displayWidth / 250f;
            float r = displayWidth / 500f;
            int color = (Integer) FontCache.contrastColors(minutePaint.getColor(), 0).second;
            if (color == Color.BLACK) {
                dx = displayWidth / 250f;
                dy = displayWidth / 250f;
                r = displayWidth / 500f;
            } else {
                dx = 0;
                dy = 0;
                r = displayWidth / 150f;
            }

            minutePaint.setShadowLayer(r, dx, dy, color);
            canvas.drawLine(minuteX1, minuteY1, minuteX2, minuteY2, minutePaint);
        } else if (minuteHand != null) {
            canvas.rotate(minutes * 6, centerX, centerY);
            minuteHand.setBounds(0, 0, size, size);
            minuteHand.draw(canvas);
            canvas.rotate(-minutes * 6, centerX, centerY);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!clock11Style) {
            int centerX = w / 2;
            int centerY = h / 2;
            // 180 ticks at 2-degree steps with four floats each make 720 values; each segment runs
            // from the full radius inward to 0.85 of it.
            tickLines = new float[180 * 2 * 2];
            // Math.min(w, h) / 2 is integer division done before the float conversion, so an odd
            // size loses half a pixel.
            float radius1 = Math.min(w, h) / 2;
            float radius2 = radius1 * .85f;
            for (int i = 0; i < 180; i++) {
                tickLines[i * 4] = centerX + (float) (radius1 * Math.cos(i * Math.PI * 2 / 180));
                tickLines[i * 4 + 1] = centerY + (float) (radius1 * Math.sin(i * Math.PI * 2 / 180));
                tickLines[i * 4 + 2] = centerX + (float) (radius2 * Math.cos(i * Math.PI * 2 / 180));
                tickLines[i * 4 + 3] = centerY + (float) (radius2 * Math.sin(i * Math.PI * 2 / 180));
            }
            int[] colors;
            // Masking with 0x40ffffff keeps the RGB and cuts an opaque alpha to 0x40, so
            // 0xFF336699 becomes 0x40336699; a color that is not fully opaque falls back to dark
            // gray for the dim part.
            if (Color.alpha(config.secondaryColor) == 255) {
                colors = new int[]{0x40ffffff & config.secondaryColor, 0x40ffffff & config.secondaryColor, config.secondaryColor};
            } else {
                colors = new int[]{Color.DKGRAY, Color.DKGRAY, config.secondaryColor};
            }

            // Positions 0 and 0.5 are dim, so the first half-turn stays dim and the second half
            // brightens to full secondaryColor at the seam.
            SweepGradient sweepGradient = new SweepGradient(centerX, centerY,
                    colors, new float[]{0, 0.5f, 1});
            secondPaint.setShader(sweepGradient);
        }
    }
}

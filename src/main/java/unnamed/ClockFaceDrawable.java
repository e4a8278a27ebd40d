/*
 * Draws a clock face that shows progress through the current hour: a dim full circle, a ring of
 * minute ticks, a gradient arc sweeping clockwise from the top, and a tinted flare bitmap at the
 * arc's tip. onBoundsChange builds the two sweep gradients and the tick coordinates around the
 * bounds' centre, and draw reads them, so bounds must be set before the first draw or the gradient
 * fields are still null. Each draw reads the wall clock, to the second or to the minute. All sizes
 * scale with the bounds width.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

import com.oblavel.lockscreen.R;

import java.time.LocalTime;

public final class ClockFaceDrawable extends Drawable {
    /**
     * A grey whose level is a third of the brightest channel of the constructor's colour.
     */
    public final int dimColor;
    public final RectF arcBounds = new RectF();
    /**
     * Sixty segments of four floats each (outer x, outer y, inner x, inner y), ordered clockwise
     * from the top.
     */
    public float[] tickMarks;
    public final Paint strokePaint;
    public Bitmap flareBitmap;
    public SweepGradient secondaryGradient;
    public final Paint bitmapPaint;
    public SweepGradient primaryGradient;

    public final boolean showSeconds;

    public ClockFaceDrawable(Context context, int i, boolean z) {
        this.showSeconds = z;
        Paint paint = new Paint();
        this.strokePaint = paint;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        Paint paint2 = new Paint();
        this.bitmapPaint = paint2;
        paint.setAntiAlias(true);
        // For example, channels 240, 120 and 30 give 240 / 3 = 80, so the dim colour is rgb(80,
        // 80, 80).
        int iMax = Math.max(Math.max(Color.red(i), Color.green(i)), Color.blue(i)) / 3;
        this.dimColor = Color.rgb(iMax, iMax, iMax);
        this.flareBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flare);
    }

    @Override
    public final void draw(Canvas canvas) {
        float elapsed;
        float divisor;
        Rect bounds = getBounds();
        RectF rectF = new RectF(getBounds());
        float fCenterX = rectF.centerX();
        float fCenterY = rectF.centerY();
        LocalTime localTimeNow = LocalTime.now();
        // With seconds, 15:30:00 is 1800 seconds into the hour, and 1800 / 36 = 50. Without
        // seconds, minute 45 gives 4500 / 60 = 75.
        if (this.showSeconds) {
            elapsed = localTimeNow.toSecondOfDay() % 3600;
            divisor = 36.0f;
        } else {
            elapsed = localTimeNow.getMinute() * 100;
            divisor = 60.0f;
        }
        // Progress through the hour, from 0 to 100.
        float f = elapsed / divisor;
        // The inset is 15% of the width. For a 400-pixel square at the origin it is 60, so the arc
        // box runs from 60 to 340.
        float width2 = (bounds.width() * 15) / 100.0f;
        float fRight = bounds.right - width2;
        float fBottom = bounds.bottom - width2;
        RectF rectF2 = this.arcBounds;
        rectF2.set(width2, width2, fRight, fBottom);
        float width3 = bounds.width() * 0.006f;
        Paint paint = this.strokePaint;
        paint.setStrokeWidth(width3 * 3);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The dim circle and the flare path share this radius. In the 400-pixel example it is 200
        // - 60 = 140, which matches the arc box's half-width.
        float f2 = fCenterY - width2;
        paint.setColor(this.dimColor);
        paint.setShader(null);
        canvas.drawCircle(fCenterX, fCenterY, f2, paint);
        Matrix matrix = new Matrix();
        // A SweepGradient starts at 3 o'clock, so rotating it by -90 degrees puts its colour seam
        // at the top, where the arc starts.
        matrix.setRotate(-90.0f, fCenterX, fCenterY);
        this.primaryGradient.setLocalMatrix(matrix);
        this.secondaryGradient.setLocalMatrix(matrix);
        paint.setShader(this.secondaryGradient);
        paint.setStrokeWidth(width3);
        // The count is in floats, four per tick, so minute m draws m + 1 ticks: one at minute 0,
        // and all 60 at minute 59.
        canvas.drawLines(this.tickMarks, 0, (localTimeNow.getMinute() + 1) * 4, paint);
        float f3 = (f / 100.0f) * 360.0f;
        paint.setShader(this.primaryGradient);
        canvas.drawArc(rectF2, -90.0f, f3, false, paint);
        // Arc angles count from the top, so 90 degrees are subtracted before cos and sin. Progress
        // 25 gives 0 radians, which puts the flare at 3 o'clock.
        double radians = Math.toRadians(f3 - 90.0f);
        double d = f2;
        float fCos = (float) ((Math.cos(radians) * d) + fCenterX);
        float fSin = (float) ((Math.sin(radians) * d) + fCenterY);
        int color;
        // The tint moves from the first colour to the second over the first half hour and back
        // over the second half. It therefore matches at both ends of the hour.
        if (f <= 50.0f) {
            color = ColorInterpolator.blend(f / 50.0f, -65281, -16711681);
        } else {
            color = ColorInterpolator.blend((f - 50.0f) / 50.0f, -16711681, -65281);
        }
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        Paint paint2 = this.bitmapPaint;
        paint2.setColorFilter(porterDuffColorFilter);
        // The flare's side is ten base stroke units: 24 pixels at a 400-pixel width. The cast
        // truncates.
        int width4 = (int) (10.0f * width3);
        // The bitmap is rescaled only when its size changes, so frames don't allocate. The scaled
        // copy replaces the field, so later rescales start from it and not from the decoded
        // resource.
        if (this.flareBitmap.getWidth() != width4) {
            this.flareBitmap = Bitmap.createScaledBitmap(this.flareBitmap, width4, width4, true);
        }
        float halfSize = width4 / 2;
        canvas.drawBitmap(this.flareBitmap, fCos - halfSize, fSin - halfSize, paint2);
    }

    /**
     * -3 is PixelFormat.TRANSLUCENT.
     */
    @Override
    public final int getOpacity() {
        return -3;
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        RectF rectF = new RectF(getBounds());
        float fCenterX = rectF.centerX();
        float fCenterY = rectF.centerY();
        int[] iArr = {-65281, -16711681, -65281};
        int[] iArr2 = {822018303, 805371903, 822018303};
        this.primaryGradient = new SweepGradient(fCenterX, fCenterY, iArr, (float[]) null);
        this.secondaryGradient = new SweepGradient(fCenterX, fCenterY, iArr2, (float[]) null);
        this.tickMarks = new float[720];
        // Ticks run from 80% to 75% of centre-y. With centre-y 200, that is radius 160 in to 150.
        float f = fCenterY * 0.8f;
        float f2 = fCenterY * 0.75f;
        // 60 tick marks, one every 6 degrees, starting at the top.
        float f3 = (float) ((-3.141592653589793d) / 2.0d);
        for (int i = 0; i < 60; i++) {
            int i2 = i * 4;
            float[] fArr = this.tickMarks;
            double d = f;
            double d1 = f3;
            fArr[i2] = ((float) (Math.cos(d1) * d)) + fCenterX;
            this.tickMarks[i2 + 1] = ((float) (Math.sin(d1) * d)) + fCenterY;
            float[] fArr2 = this.tickMarks;
            double d2 = f2;
            fArr2[i2 + 2] = ((float) (Math.cos(d1) * d2)) + fCenterX;
            this.tickMarks[i2 + 3] = ((float) (Math.sin(d1) * d2)) + fCenterY;
            // The step is 2π / 60 radians.
            f3 = (float) (d1 + 0.10471975511965977d);
        }
    }

    @Override
    public final void setAlpha(int i) {
        // Alpha and colour filter go only to the stroke paint. The flare paint's colour filter is
        // replaced on every draw.
        this.strokePaint.setAlpha(i);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}

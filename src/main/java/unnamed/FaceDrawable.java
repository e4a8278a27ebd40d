/*
 * Draws a watch dial inside its bounds at radius r, half the shorter side: a face circle, 48
 * minute ticks and 12 hour markers, using three paints that paints() exposes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A watch dial: a face disc, twelve hour markers and sixty minute ticks. Variant 1 (marker and
 * face colours too close) draws the face as a ring so the markers stay visible; variant 2 fills
 * it. `rounded` draws round markers instead of bars.
 */
public class FaceDrawable extends BaseFaceDrawable {
    public final int variant;
    public boolean rounded;
    public final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint detailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FaceDrawable(int variant) {
        this.variant = variant;
        facePaint.setColor(Color.DKGRAY);
        markerPaint.setColor(Color.WHITE);
        detailPaint.setColor(Color.GRAY);
        detailPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected Paint[] paints() {
        return new Paint[]{facePaint, markerPaint, detailPaint};
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float r = Math.min(b.width(), b.height()) / 2f;
        if (variant == 1) {
            facePaint.setStyle(Paint.Style.STROKE);
            // The ring is centred at 0.97r with width 0.05r, so its outer edge reaches 0.995r and
            // stays inside the bounds.
            facePaint.setStrokeWidth(r * 0.05f);
            canvas.drawCircle(cx, cy, r * 0.97f, facePaint);
        } else {
            facePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, r, facePaint);
        }
        detailPaint.setStrokeWidth(r * 0.012f);
        for (int i = 0; i < 60; i++) {
            // Every fifth minute is skipped because an hour marker sits there.
            if (i % 5 == 0) {
                continue;
            }
            // Each minute is 6 degrees; x uses sine and y minus cosine, so angle 0 points to 12
            // o'clock and angles grow clockwise, e.g. i=15 gives 90 degrees, the 3 o'clock point.
            double a = Math.toRadians(i * 6);
            float outer = r * 0.9f;
            float inner = r * 0.85f;
            canvas.drawLine(cx + (float) Math.sin(a) * inner, cy - (float) Math.cos(a) * inner,
                    cx + (float) Math.sin(a) * outer, cy - (float) Math.cos(a) * outer, detailPaint);
        }
        for (int i = 0; i < 12; i++) {
            double a = Math.toRadians(i * 30);
            float mid = r * 0.8f;
            float x = cx + (float) Math.sin(a) * mid;
            float y = cy - (float) Math.cos(a) * mid;
            if (rounded) {
                // Indexes 0, 3, 6 and 9 (12, 3, 6 and 9 o'clock) get the larger size.
                canvas.drawCircle(x, y, r * (i % 3 == 0 ? 0.055f : 0.035f), markerPaint);
            } else {
                float half = r * (i % 3 == 0 ? 0.09f : 0.06f);
                float w = r * 0.025f;
                // Rotating by the marker's angle about its centre turns the vertical bar to point
                // at the dial centre; restore undoes the rotation before the next marker.
                canvas.save();
                canvas.rotate(i * 30f, x, y);
                canvas.drawRect(new RectF(x - w, y - half, x + w, y + half), markerPaint);
                canvas.restore();
            }
        }
    }
}

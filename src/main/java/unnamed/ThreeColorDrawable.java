/*
 * Draws a clock face sized to the shorter side of the bounds and centred in them. All sizes are
 * fractions of the radius, so the dial scales with the drawable. The paints are set up once; only
 * stroke widths are reset on each draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/** A round dial in three colours: the face, an outline ring and twelve hour marks. */
public class ThreeColorDrawable extends BaseFaceDrawable {
    public final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ThreeColorDrawable() {
        facePaint.setColor(Color.DKGRAY);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected Paint[] paints() {
        return new Paint[]{facePaint, outlinePaint, markPaint};
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        // With bounds 200 × 300, r is 100: the ring is 4, the face radius 96 and the outline
        // centred at 98.
        float r = Math.min(b.width(), b.height()) / 2f;
        float ring = r * 0.04f;
        outlinePaint.setStrokeWidth(ring);
        canvas.drawCircle(cx, cy, r - ring, facePaint);
        // Centring the stroke at r - ring/2 keeps the whole ring, from r - ring to r, inside the
        // bounds.
        canvas.drawCircle(cx, cy, r - ring / 2f, outlinePaint);
        markPaint.setStrokeWidth(r * 0.035f);
        for (int i = 0; i < 12; i++) {
            // Angles run clockwise from twelve o'clock, hence sin for x and minus cos for y, since
            // screen y grows downward.
            double a = Math.toRadians(i * 30);
            float outer = r * 0.86f;
            // Marks at 12, 3, 6 and 9 start nearer the centre, so they are longer: 0.70r to 0.86r
            // against 0.78r to 0.86r.
            float inner = i % 3 == 0 ? r * 0.70f : r * 0.78f;
            canvas.drawLine(cx + (float) Math.sin(a) * inner, cy - (float) Math.cos(a) * inner,
                    cx + (float) Math.sin(a) * outer, cy - (float) Math.cos(a) * outer, markPaint);
        }
    }
}

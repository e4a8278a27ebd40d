package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Part of the hand-style faces, drawn pointing at 12 (the caller rotates the canvas): with dial
 * set, a ring of sixty ticks in the face colour with longer ticks at the hours; otherwise the
 * second hand, a thin line with a counterweight and a centre dot in the second hand colour.
 */
public class HandDrawable extends BaseFaceDrawable {
    public final boolean dial;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HandDrawable(WidgetConfig config, boolean dial) {
        this.dial = dial;
        int color = dial ? config.faceColor : config.secondHandColor;
        paint.setColor(color == Color.TRANSPARENT ? (dial ? Color.WHITE : Color.RED) : color);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected Paint[] paints() {
        return new Paint[]{paint};
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float r = Math.min(b.width(), b.height()) / 2f;
        if (dial) {
            for (int i = 0; i < 60; i++) {
                double a = Math.toRadians(i * 6);
                boolean hour = i % 5 == 0;
                paint.setStrokeWidth(r * (hour ? 0.025f : 0.01f));
                float outer = r * 0.95f;
                float inner = r * (hour ? 0.82f : 0.89f);
                canvas.drawLine(cx + (float) Math.sin(a) * inner, cy - (float) Math.cos(a) * inner,
                        cx + (float) Math.sin(a) * outer, cy - (float) Math.cos(a) * outer, paint);
            }
        } else {
            paint.setStrokeWidth(r * 0.015f);
            canvas.drawLine(cx, cy + r * 0.18f, cx, cy - r * 0.9f, paint);
            canvas.drawCircle(cx, cy, r * 0.035f, paint);
        }
    }
}

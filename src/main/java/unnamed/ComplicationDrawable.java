/*
 * Draws the complication texts of an analog face around its centre, plus a location line on the
 * weather face. The constructor copies at most max items as strings. setTextStyle updates the
 * single shared paint and requests a redraw. draw recomputes text size and positions from the
 * current bounds on every call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * The small texts on an analog face (complications): up to max of them, spaced evenly on a
 * circle inside the dial, and with the weather face the last known location at the bottom.
 */
public class ComplicationDrawable extends BaseFaceDrawable {
    public final List<String> items = new ArrayList<>();
    public final boolean weatherFace;
    public final boolean rounded;
    public final boolean scaled;
    public final String location;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String fontName = "";
    public String textStyle = "";
    public float thickness;

    public ComplicationDrawable(List complications, int max, boolean weatherFace, boolean rounded,
                                boolean scaled, String location) {
        // Items past max are dropped, and a max of zero or less keeps none, because the size is
        // checked before each add.
        for (Object item : complications) {
            if (items.size() >= max) {
                break;
            }
            items.add(String.valueOf(item));
        }
        this.weatherFace = weatherFace;
        this.rounded = rounded;
        this.scaled = scaled;
        this.location = location;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
    }

    /** Typeface, font name, text style ("outline" adds a contrasting shadow), font weight factor and colour. */
    public void setTextStyle(Typeface typeface, String fontName, String textStyle, float thickness, int color) {
        paint.setTypeface(typeface);
        paint.setColor(color);
        this.fontName = fontName;
        this.textStyle = textStyle;
        this.thickness = thickness;
        if ("outline".equals(textStyle)) {
            // The first colour of the contrast pair becomes the shadow, offset one pixel down and
            // right with a 2-pixel blur.
            int shadow = (Integer) FontCache.contrastColors(color, 0).first;
            paint.setShadowLayer(2f, 1f, 1f, shadow);
        } else {
            paint.clearShadowLayer();
        }
        invalidateSelf();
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
        // Text size follows the dial; e.g. 400x300 bounds give r = 150 and a text size of 15, or
        // 18 when not scaled.
        paint.setTextSize(r * (scaled ? 0.1f : 0.12f));
        int n = items.size();
        for (int i = 0; i < n; i++) {
            // Items are spread evenly clockwise from 12 o'clock at half the radius. With exactly
            // two items both turn 90 degrees, so they sit at 3 and 9 o'clock instead of 12 and 6.
            double a = Math.toRadians(360.0 * i / Math.max(1, n) + (n == 2 ? 90 : 0));
            float x = cx + (float) Math.sin(a) * r * 0.5f;
            // Subtracting half of ascent plus descent centres the glyphs vertically on the point
            // instead of setting their baseline there.
            float y = cy - (float) Math.cos(a) * r * 0.5f - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(items.get(i), x, y, paint);
        }
        // The location line sits three quarters of the radius below the centre and is skipped when
        // it is null or empty.
        if (weatherFace && location != null && !location.isEmpty()) {
            canvas.drawText(location, cx, cy + r * 0.75f, paint);
        }
    }
}

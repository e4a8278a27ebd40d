/*
 * Wraps a bitmap in a drawable of a fixed size and places it in text, aligned to the baseline.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.style.ImageSpan;

/** An image span showing the bitmap at the given size. */
public class ScaledImageSpan extends ImageSpan {
    public ScaledImageSpan(Context context, Bitmap bitmap, int width, int height) {
        super(scaled(context, bitmap, width, height), ImageSpan.ALIGN_BASELINE);
    }

    private static BitmapDrawable scaled(Context context, Bitmap bitmap, int width, int height) {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // These bounds, not the bitmap's own size, set how large the span draws: a 200×100 bitmap
        // given 48×24 is drawn 48×24.
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}

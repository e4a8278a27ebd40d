/*
 * Applies one of two effects to an image, picked by kind and configured from the host getter: a
 * color tint on a plain drawable, or looped playback of an animated GIF. The caller must pass the
 * target type that matches kind, or the cast throws ClassCastException.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class EffectApplier implements Effect {
    public final byte kind;
    public final TextViewImageGetter host;

    public EffectApplier(TextViewImageGetter host, byte kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void apply(Object target) {
        byte kind = this.kind;
        TextViewImageGetter host = this.host;
        // Kind 0 takes a Drawable and reads targetSize as a color int; 0 leaves the drawable
        // unchanged. Other kinds take a GifDrawable, setting its loop count before starting it.
        switch (kind) {
            case 0:
                Drawable drawable = (Drawable) target;
                if (host.targetSize != 0) {
                    Color color = Color.valueOf(host.targetSize);
                    // Saturation 0 first turns the image gray, then postConcat scales R, G and B
                    // by the color's 0–1 float components, with alpha kept at 1. For example, pure
                    // red gives scales 1, 0, 0, so gray levels become shades of red.
                    ColorMatrix colorMatrix1 = new ColorMatrix();
                    colorMatrix1.setSaturation(0.0f);
                    ColorMatrix colorMatrix2 = new ColorMatrix();
                    colorMatrix2.setScale(color.red(), color.green(), color.blue(), 1.0F);
                    colorMatrix1.postConcat(colorMatrix2);
                    drawable.setColorFilter(new ColorMatrixColorFilter(colorMatrix1));
                }
                return;
            default:
                GifDrawable target2 = (GifDrawable) target;
                target2.setLoopCount(host.loopCount);
                target2.start();
                return;
        }
    }
}

/*
 * Fills an ImageSlotDrawable when Glide delivers a drawable, tinting it first when a colour was
 * given; clearing the load puts the placeholder into the same slot.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives a rendered SVG picture for a text span and shows it in drawable. A non-zero tint
 * colour recolours the picture (greyscale, then scaled by the colour).
 */
public final class SvgTarget extends CustomTarget<Object> {
    public final ImageSlotDrawable drawable;
    public final int tint;

    public SvgTarget(int width, int height, int padding, int tint) {
        // Glide rejects target sizes below 1, so each is raised to at least 1 for the request,
        // while the drawable keeps the width and height as given.
        super(Math.max(1, width), Math.max(1, height));
        this.drawable = new ImageSlotDrawable(width, height, padding);
        this.tint = tint;
    }

    @Override
    public void onResourceReady(Object resource, Transition<? super Object> transition) {
        // A resource that is not a Drawable is ignored, and the slot keeps its current image.
        if (!(resource instanceof Drawable)) {
            return;
        }
        Drawable image = (Drawable) resource;
        if (tint != 0) {
            Color color = Color.valueOf(tint);
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 makes the picture grey first, then postConcat scales each channel by
            // the tint's 0–1 components; for example, a tint of (1, 0.5, 0) turns grey level g
            // into (g, g/2, 0) and leaves alpha unchanged.
            matrix.setSaturation(0f);
            ColorMatrix scale = new ColorMatrix();
            scale.setScale(color.red(), color.green(), color.blue(), 1f);
            matrix.postConcat(scale);
            image.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        drawable.setImage(image);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // The placeholder, which may be null, replaces the image so the cleared resource is no
        // longer drawn.
        drawable.setImage(placeholder);
    }
}

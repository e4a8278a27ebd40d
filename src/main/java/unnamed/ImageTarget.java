package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives one loaded image for a text span and shows it in drawable, the fixed-size slot the
 * span already holds. kind 0 is an animated GIF (started by the request's effect), kind 1 an
 * animated WebP (started here, looping), -1 a still image.
 */
public final class ImageTarget extends CustomTarget<Object> {
    public final ImageSlotDrawable drawable;
    public final byte kind;

    public ImageTarget(int width, int height, byte kind) {
        super(Math.max(1, width), Math.max(1, height));
        this.kind = kind;
        this.drawable = new ImageSlotDrawable(width, height, 0);
    }

    public ImageTarget(int width, int height, int padding) {
        super(Math.max(1, width), Math.max(1, height));
        this.kind = -1;
        this.drawable = new ImageSlotDrawable(width, height, padding);
    }

    @Override
    public void onResourceReady(Object resource, Transition<? super Object> transition) {
        if (!(resource instanceof Drawable)) {
            return;
        }
        Drawable image = (Drawable) resource;
        drawable.setImage(image);
        if (kind == 1 && image instanceof Animatable) {
            if (image instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) image).setRepeatCount(AnimatedImageDrawable.REPEAT_INFINITE);
            }
            ((Animatable) image).start();
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (errorDrawable != null) {
            drawable.setImage(errorDrawable);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        drawable.stop();
        drawable.setImage(placeholder);
    }
}

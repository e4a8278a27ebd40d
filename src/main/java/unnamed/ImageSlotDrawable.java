/*
 * Keeps a fixed bounds box for a span and swaps in the loaded image later. setImage attaches the
 * image's callback to this slot, and fitImage scales the image to the padded box. The
 * Drawable.Callback methods forward the image's redraws and animation scheduling to whatever hosts
 * the slot.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * The fixed-size drawable an image span shows while its image loads: it draws nothing until an
 * image is set, then draws the image fitted inside its bounds (less padding), centred.
 */
public final class ImageSlotDrawable extends Drawable implements Drawable.Callback {
    public final int padding;
    public Drawable image;

    public ImageSlotDrawable(int width, int height, int padding) {
        this.padding = padding;
        setBounds(0, 0, width, height);
    }

    public void setImage(Drawable image) {
        // Detaching the old image stops its animation frames from invalidating this slot after it
        // has been replaced.
        if (this.image != null) {
            this.image.setCallback(null);
        }
        this.image = image;
        if (image != null) {
            image.setCallback(this);
            fitImage();
        }
        invalidateSelf();
    }

    private void fitImage() {
        Rect bounds = getBounds();
        // Example: bounds of 100x60 with padding 10 leave 80x40. A 40x40 image scales by min(2, 1)
        // = 1 and is placed at left 30, top 10, centred on the full bounds. An image without an
        // intrinsic size fills the padded area.
        int availWidth = Math.max(0, bounds.width() - 2 * padding);
        int availHeight = Math.max(0, bounds.height() - 2 * padding);
        int w = image.getIntrinsicWidth();
        int h = image.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            w = availWidth;
            h = availHeight;
        } else {
            float scale = Math.min((float) availWidth / w, (float) availHeight / h);
            w = Math.round(w * scale);
            h = Math.round(h * scale);
        }
        int left = bounds.left + (bounds.width() - w) / 2;
        int top = bounds.top + (bounds.height() - h) / 2;
        image.setBounds(left, top, left + w, top + h);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (image != null) {
            fitImage();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (image != null) {
            image.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (image != null) {
            image.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (image != null) {
            image.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return getBounds().width();
    }

    @Override
    public int getIntrinsicHeight() {
        return getBounds().height();
    }

    public void stop() {
        if (image instanceof Animatable) {
            ((Animatable) image).stop();
        }
    }

    /**
     * Redraw requests and frame scheduling of the contained image are passed on as this drawable's
     * own, so an animated image still updates in the host view.
     */
    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}

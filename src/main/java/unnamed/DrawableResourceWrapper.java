/*
 * Adapts a held bitmap resource to a drawable resource, passing recycling through to the bitmap
 * resource.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap resource seen as a drawable; recycling it recycles the bitmap resource.
 */
public final class DrawableResourceWrapper implements HeldResource {
    public final Resources resources;
    public final HeldResource bitmapResource;

    public DrawableResourceWrapper(Resources resources, HeldResource bitmapResource) {
        this.resources = resources;
        this.bitmapResource = bitmapResource;
    }

    @Override
    public Object get() {
        // Each call builds a new BitmapDrawable over the bitmap from bitmapResource, whose get
        // must return a Bitmap or the cast throws.
        return new BitmapDrawable(resources, (Bitmap) bitmapResource.get());
    }

    @Override
    public void recycle() {
        bitmapResource.recycle();
    }
}

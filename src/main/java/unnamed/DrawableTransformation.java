/*
 * Lets a bitmap transformation run on a drawable resource. The drawable is turned into a bitmap
 * resource with a bitmap pool, the wrapped transformation runs on it, and a changed result is
 * wrapped back as a drawable resource. Cache identity, meaning the digest, equals and hashCode,
 * comes only from the wrapped transformation.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

public final class DrawableTransformation implements WidgetImageTransform {
    public final WidgetImageTransform transformation;
    public final boolean isRequired;

    public DrawableTransformation(WidgetImageTransform transformation, boolean isRequired) {
        this.transformation = transformation;
        this.isRequired = isRequired;
    }

    @Override // unnamed.WidgetImageTransform
    public final Resource transform(Context context, Resource resource, int i, int i2) {
        BitmapPool bitmapPool = com.bumptech.glide.a.a(context).v;
        // The drawable is read from the resource and converted to the requested size. A null
        // result means it could not be turned into a bitmap.
        Drawable drawable = (Drawable) resource.get();
        LazyBitmapDrawableResource converted = DrawableToBitmapConverter.convert(bitmapPool, drawable, i, i2);
        if (converted != null) {
            Resource transform = this.transformation.transform(context, converted, i, i2);
            // When the inner transformation hands back the same resource, nothing changed: the
            // converted bitmap resource is recycled and the caller's original drawable resource is
            // returned.
            if (!transform.equals(converted)) {
                Resources resources = context.getResources();
                return new LazyBitmapDrawableResource(resources, transform);
            }
            transform.recycle();
            return resource;
        } else if (!this.isRequired) {
            return resource;
        } else {
            Log2.reportError(drawable, " to a Bitmap", "Unable to convert ");
            return null;
        }
    }

    @Override // unnamed.WidgetImageTransform
    public final void updateDigest(MessageDigest messageDigest) {
        // isRequired is not written to the digest, so two wrappers that differ only in that flag
        // produce the same key.
        this.transformation.updateDigest(messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof DrawableTransformation) {
            // Like hashCode, equality ignores isRequired and compares only the wrapped
            // transformations.
            return this.transformation.equals(((DrawableTransformation) obj).transformation);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.transformation.hashCode();
    }
}

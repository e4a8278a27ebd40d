/*
 * A Glide bitmap transformation that fits the source inside the requested box, centred, without
 * changing its proportions. For Glide's caches, every instance counts as the same transformation.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Scales a bitmap to fit inside the target size, keeping its aspect ratio.
 */
public final class ScaleTransform extends BitmapTransformation {
    /**
     * Fed into the disk cache key, so results of this transformation are cached apart from other
     * transformations of the same image.
     */
    private static final byte[] ID_BYTES = "unnamed.ScaleTransform".getBytes(StandardCharsets.UTF_8);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which matches the constant hashCode, so Glide's memory
        // cache treats them as one transformation.
        return o instanceof ScaleTransform;
    }

    @Override
    public int hashCode() {
        return ScaleTransform.class.getName().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}

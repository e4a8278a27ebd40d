package unnamed;

import android.graphics.Bitmap;

/** Hands out bitmaps of a size and config, and takes back the ones no longer used. */
public interface BitmapPool {
    /** A bitmap of the size and config, cleared. */
    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    /** A bitmap of the size and config whose pixels may still hold earlier content. */
    Bitmap createPooledBitmap(int width, int height, Bitmap.Config config);

    /** Takes back a bitmap that is no longer used. */
    void recycleBitmap(Bitmap bitmap);
}

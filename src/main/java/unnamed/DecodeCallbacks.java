package unnamed;

import android.graphics.Bitmap;

/** Told when a decode has finished with the bitmap it took from the pool. */
public interface DecodeCallbacks {
    void onBitmapReleased(BitmapPool pool, Bitmap bitmap);
}

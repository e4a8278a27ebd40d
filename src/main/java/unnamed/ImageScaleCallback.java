/*
 * Scales an ImageView uniformly so that a loaded drawable's intrinsic height matches targetHeight,
 * then hands the view to imageLoader.T along with the listener's y0.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageScaleCallback implements ww1 {
    public final ImageView imageView;
    public final int targetHeight;
    public final CalendarTerm imageLoader;
    public final WidgetConfig listener;

    public ImageScaleCallback(ImageView imageView, int targetHeight, CalendarTerm imageLoader, WidgetConfig listener) {
        this.imageView = imageView;
        this.targetHeight = targetHeight;
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    @Override
    public final void onLoaded(Object obj) {
        Drawable drawable = (Drawable) obj;
        int intrinsicHeight = drawable.getIntrinsicHeight();
        if (drawable instanceof ResourceHolder) {
            ((ResourceHolder) drawable).a(0);
        }
        // targetHeight is converted to float first, so the division is not truncated: a target of
        // 48 with an intrinsic height of 96 gives 0.5, and 96 over 64 gives 1.5.
        float scale = (float) this.targetHeight / intrinsicHeight;
        ImageView imageView = this.imageView;
        // Using the same factor on both axes keeps the aspect ratio.
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        this.imageLoader.T(imageView, this.listener.y0);
    }
}

package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

/**
 * An image span showing the image at a URI, scaled to the given size (usually the line height).
 */
public final class UriImageSpan extends ImageSpan {
    public final int width;
    public final int height;

    public UriImageSpan(Context context, Uri uri, int width, int height) {
        super(context, uri);
        this.width = width;
        this.height = height;
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = super.getDrawable();
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }
}

package unnamed;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

/**
 * Effect for loaded SVG pictures (kind 0): an empty picture (no size) is left out, everything
 * else is shown as loaded.
 */
public final class PictureOptions implements Effect {
    public final byte kind;

    public PictureOptions(byte kind) {
        this.kind = kind;
    }

    @Override
    public void apply(Object target) {
        if (target instanceof PictureDrawable) {
            PictureDrawable drawable = (PictureDrawable) target;
            Picture picture = drawable.getPicture();
            if (picture != null && (picture.getWidth() <= 0 || picture.getHeight() <= 0)) {
                drawable.setBounds(0, 0, 0, 0);
            }
        }
    }
}

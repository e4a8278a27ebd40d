/*
 * Exposes a fixed drawable through the Resource interface; get returns the same instance on every
 * call.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/** A resource holding one drawable. */
public final class DrawableHolder implements Resource {
    public final Drawable drawable;

    public DrawableHolder(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Object get() {
        return drawable;
    }
}

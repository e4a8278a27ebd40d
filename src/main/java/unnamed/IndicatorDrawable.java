/*
 * Abstract Drawable holding indicator state: visibility, size, a progress value from 0 to 100, and
 * a border colour.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public abstract class IndicatorDrawable extends Drawable {
    public boolean visible = false;

    public int width = 0;
    public int height = 0;

    public int progress = 0;

    public int borderColor = Color.GRAY;

    public boolean dirty = false;

    public boolean clickable = false;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Clamps the value to 0..100; for example, 150 stores 100 and -5 stores 0.
     */
    public final void setProgress(int progress) {
        if (progress < 0) progress = 0;
        if (progress > 100) progress = 100;
        if (this.progress != progress) {
            this.progress = progress;
        }
    }

}

package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Base of the battery level bars: the level (0..100, from Drawable.setLevel), charging state,
 * direction, the colours of the lit part (a gradient from startColor to endColor, none when
 * endColor is 0), of unlit parts and of the background.
 */
public abstract class BaseDrawable extends Drawable {
    public int level;
    public boolean charging;
    public boolean vertical;
    public int startColor = Color.GREEN;
    public int endColor;
    public int offColor = 0xFF424242;
    public int backgroundColor;

    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidateSelf();
    }

    @Override
    protected boolean onLevelChange(int level) {
        this.level = Math.max(0, Math.min(100, level));
        invalidateSelf();
        return true;
    }
}

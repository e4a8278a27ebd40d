package unnamed;

import android.content.res.Resources;

/**
 * Dimension conversions.
 */
public final class bq0 {
    private bq0() {
    }

    /** dp in pixels, by the screen density. */
    public static float i(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}

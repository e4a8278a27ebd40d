package unnamed;

import android.content.res.Resources;

/**
 * Dimension conversions.
 */
public final class DpConverter {
    private DpConverter() {
    }

    /** dp in pixels, by the screen density. */
    public static float i(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}

/*
 * Margin layout params built from a width and height alone.
 */
package unnamed;

import android.view.ViewGroup;

public final class FixedMarginLayoutParams extends ViewGroup.MarginLayoutParams {
    public FixedMarginLayoutParams(int i, int i2) {
        super(i, i2);
    }
}

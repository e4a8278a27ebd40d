/*
 * Wraps a platform DisplayCutout so that two wrappers are equal exactly when their cutouts are
 * equal, nulls included.
 */
package unnamed;

import android.view.DisplayCutout;

/** The display cutout of a window (API 28 and above). */
public final class DisplayCutoutCompat {
    public final DisplayCutout cutout;

    public DisplayCutoutCompat(DisplayCutout cutout) {
        this.cutout = cutout;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DisplayCutoutCompat && java.util.Objects.equals(cutout, ((DisplayCutoutCompat) o).cutout);
    }

    @Override
    public int hashCode() {
        // A null cutout hashes to 0, consistent with two null cutouts being equal.
        return cutout == null ? 0 : cutout.hashCode();
    }
}

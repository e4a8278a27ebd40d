package unnamed;

import android.graphics.Point;

/** A rounded display corner: index clockwise from top-left (0..3), radius and centre. */
public final class CornerInfo {
    public final int index;
    public final int radius;
    public final Point center;

    public CornerInfo(int index, int radius, Point center) {
        this.index = index;
        this.radius = radius;
        this.center = center;
    }
}

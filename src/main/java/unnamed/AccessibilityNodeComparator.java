/*
 * Orders accessibility node wrappers by their screen bounds: top edge first, then left, bottom and
 * right, with the two horizontal comparisons reversed for right-to-left layouts. Both rectangles
 * are scratch fields refilled on every compare call, so one instance should serve one thread at a
 * time.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

public final class AccessibilityNodeComparator implements Comparator {
    public final Rect leftRect = new Rect();
    public final Rect rightRect = new Rect();
    public final boolean isRightToLeft;
    public final NodeHelper helper;

    public AccessibilityNodeComparator(boolean isRightToLeft, NodeHelper helper) {
        this.isRightToLeft = isRightToLeft;
        this.helper = helper;
    }

    @Override
    public final int compare(Object first, Object second) {
        Rect rect = this.leftRect;
        this.helper.getClass();
        ((AccessibilityNodeWrapper) first).nodeInfo.getBoundsInScreen(rect);
        Rect otherRect = this.rightRect;
        ((AccessibilityNodeWrapper) second).nodeInfo.getBoundsInScreen(otherRect);
        int top = rect.top;
        int otherTop = otherRect.top;
        if (top < otherTop) {
            return -1;
        }
        if (top > otherTop) {
            return 1;
        }
        int left = rect.left;
        int otherLeft = otherRect.left;
        boolean rightToLeft = this.isRightToLeft;
        if (left < otherLeft) {
            // In right-to-left mode the node further left sorts later; left 10 versus 50 returns
            // 1.
            return rightToLeft ? 1 : -1;
        }
        if (left > otherLeft) {
            return rightToLeft ? -1 : 1;
        }
        // Bottom and right only break ties between equal top and left edges, and bottom is never
        // flipped for direction.
        int bottom = rect.bottom;
        int otherBottom = otherRect.bottom;
        if (bottom < otherBottom) {
            return -1;
        }
        if (bottom > otherBottom) {
            return 1;
        }
        int right = rect.right;
        int otherRight = otherRect.right;
        if (right < otherRight) {
            return rightToLeft ? 1 : -1;
        }
        if (right > otherRight) {
            return rightToLeft ? -1 : 1;
        }
        return 0;
    }
}

/*
 * A LinearLayout that can report how far its visible children extend on either axis, ignoring
 * padding and any child not VISIBLE.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** A tab's view; its content size is the extent of its visible children. */
public class TabItemView extends LinearLayout {
    public TabItemView(Context context) {
        super(context);
    }

    public int getContentWidth() {
        return contentBounds(true);
    }

    public int getContentHeight() {
        return contentBounds(false);
    }

    /**
     * Takes the union of visible children's edges from their last layout, so it is meaningful only
     * after layout; children at 10..40 and 50..90 give 80. With no visible child, the result is 0.
     */
    private int contentBounds(boolean horizontal) {
        boolean any = false;
        int start = 0;
        int end = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            int childStart = horizontal ? child.getLeft() : child.getTop();
            int childEnd = horizontal ? child.getRight() : child.getBottom();
            start = any ? Math.min(start, childStart) : childStart;
            end = any ? Math.max(end, childEnd) : childEnd;
            any = true;
        }
        return end - start;
    }
}

package unnamed;

import android.view.View;

/**
 * Keeps a view clear of the system bars: stores the left, top and right insets and applies them
 * as padding on top of the view's own padding.
 */
public final class StatusBarUtil {
    public final View view;
    public final int basePaddingLeft;
    public final int basePaddingTop;
    public final int basePaddingRight;
    public int left;
    public int top;
    public int right;

    public StatusBarUtil(View view) {
        this.view = view;
        this.basePaddingLeft = view.getPaddingLeft();
        this.basePaddingTop = view.getPaddingTop();
        this.basePaddingRight = view.getPaddingRight();
    }

    public void apply() {
        view.setPadding(basePaddingLeft + left, basePaddingTop + top, basePaddingRight + right, view.getPaddingBottom());
    }
}

package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * An overflow popup and whether it is showing.
 */
public final class ScrollState {
    public PopupWindow popup;
    public View anchor;

    public ScrollState(PopupWindow popup, View anchor) {
        this.popup = popup;
        this.anchor = anchor;
    }

    public boolean isExpanded() {
        return popup != null && popup.isShowing();
    }

    /**
     * Shows the popup below the anchor, moved by the offsets.
     */
    public void show(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        if (popup == null || anchor == null) {
            return;
        }
        popup.showAsDropDown(anchor, useOffsets ? xOffset : 0, useOffsets ? yOffset : 0);
    }
}

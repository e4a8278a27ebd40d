package unnamed;

import android.widget.PopupWindow;

/** The popup that shows the overflow items of an action menu. */
public final class OverflowPopup {
    public final PopupWindow popup;

    public OverflowPopup(PopupWindow popup) {
        this.popup = popup;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }
}

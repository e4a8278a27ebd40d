/*
 * When the dropdown closes, marks the menu's popup as dirty, stores the dismissal time from the
 * uptime clock and unchecks the menu.
 */
package unnamed;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownMenuDelegate menu;

    public DropdownDismissListener(DropdownMenuDelegate menu) {
        this.menu = menu;
    }

    @Override
    public final void onDismiss() {
        DropdownMenuDelegate menu = this.menu;
        menu.popupDirty = true;
        menu.lastDismissTime = SystemClock.uptimeMillis();
        menu.setChecked(false);
    }
}

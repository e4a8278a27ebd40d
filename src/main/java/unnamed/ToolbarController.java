package unnamed;

import androidx.appcompat.app.ActionBar;

/** Sets the title and the back (home-as-up) button of the host's action bar. */
public final class ToolbarController {
    public final ActionBar actionBar;

    public ToolbarController(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public final void setBackVisible(boolean visible) {
        actionBar.setDisplayHomeAsUpEnabled(visible);
    }

    public final void setTitle(int resId) {
        actionBar.setTitle(resId);
    }

    public final void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }
}

package unnamed;

import androidx.appcompat.app.ActionBar;

/** Sets the title and the home-as-up button of the host's action bar. */
public final class AppActionBar {
    public final ActionBar actionBar;

    public AppActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public final void setDisplayHomeAsUp(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    public final void setTitleResource(int resId) {
        actionBar.setTitle(resId);
    }
}

/*
 * Thin wrapper that forwards title and home-as-up settings to the ActionBar it was given.
 */
package unnamed;

import androidx.appcompat.app.ActionBar;

/** Sets the title and the home-as-up button of the host's action bar. */
public final class AppBar {
    public final ActionBar actionBar;

    public AppBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public final void setHomeAsUpEnabled(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    public final void setTitle(int resId) {
        actionBar.setTitle(resId);
    }

    /**
     * Same effect as setTitle(int): both set the title from a string resource id.
     */
    public final void setTitleRes(int resId) {
        actionBar.setTitle(resId);
    }

    public final void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }
}

package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * State of an overflow menu button: the menu, the view the popup is anchored to, the popup that is
 * shown and the one waiting to be shown.
 */
public final class OverflowMenuPresenter {
    /** A menu that keeps the callback it was given, so it can be told about mode changes. */
    public static class Menu extends MenuBuilder {
        public ViewListener callback;

        public Menu(Context context) {
            super(context);
        }

        @Override
        public void setCallback(Callback callback) {
            super.setCallback(callback);
            this.callback = callback instanceof ViewListener ? (ViewListener) callback : null;
        }
    }

    public Menu menu;
    public Object anchorView;
    public ScrollState pendingState;
    public Object pendingPopup;
}

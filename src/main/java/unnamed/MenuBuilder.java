package unnamed;

import android.content.Context;

/** The app's menu: the AppCompat menu implementation. */
public class MenuBuilder extends androidx.appcompat.view.menu.MenuBuilder {
    public MenuBuilder(Context context) {
        super(context);
    }

    /** The menu at the root of this (sub)menu. */
    public MenuBuilder k() {
        return (MenuBuilder) getRootMenu();
    }

    /** Closes the menu; allMenusAreClosing also closes its parent menus. */
    public void c(boolean allMenusAreClosing) {
        close(allMenusAreClosing);
    }
}

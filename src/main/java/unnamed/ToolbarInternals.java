/*
 * Gives access to two package-private Toolbar fields: the menu host helper and the menu-builder
 * callback. Both accessors read the field by name through HiddenMembers and cast the result.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuHostHelper;

/**
 * Reads the Toolbar's menu host helper and menu-builder callback, which the Toolbar keeps
 * package-private.
 */
public final class ToolbarInternals {
    private ToolbarInternals() {
    }

    public static MenuHostHelper menuHostHelper(Toolbar toolbar) {
        return (MenuHostHelper) read(toolbar, "mMenuHostHelper");
    }

    public static MenuBuilder.Callback menuCallback(Toolbar toolbar) {
        return (MenuBuilder.Callback) read(toolbar, "mMenuBuilderCallback");
    }

    private static Object read(Toolbar toolbar, String name) {
        // The lookup names Toolbar.class as the declaring class, so it also works for Toolbar
        // subclasses.
        return HiddenMembers.readField(toolbar, Toolbar.class, name);
    }
}

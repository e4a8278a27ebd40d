package unnamed;

import android.content.Context;

/** A submenu: a menu shown for one item (V) of a parent menu (U). */
public class SubMenuBuilder extends MenuBuilder {
    public final MenuBuilder U;
    public final MenuItemImpl V;

    public SubMenuBuilder(Context context, MenuBuilder parentMenu, MenuItemImpl item) {
        super(context);
        this.U = parentMenu;
        this.V = item;
    }

    /** The root menu is the parent's root. */
    @Override
    public MenuBuilder k() {
        return U.k();
    }
}

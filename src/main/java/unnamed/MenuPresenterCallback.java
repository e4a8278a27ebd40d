package unnamed;

/** Told when a presenter closes a menu (e) or opens a submenu (y). */
public interface MenuPresenterCallback {
    void e(MenuBuilder menu, boolean allMenusAreClosing);

    boolean y(MenuBuilder subMenu);
}

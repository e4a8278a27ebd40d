package unnamed;

/**
 * Callbacks of the presenter showing a menu. Each defaults to doing nothing, so implementations
 * override the ones they need.
 */
public interface MenuCallback {
    default void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    default boolean onOpenSubMenu(MenuBuilder subMenu) {
        return false;
    }
}

package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** Menu and settings actions handled for a host. */
public interface ActionHandler {
    /** Opens the system settings page of the app. */
    default void openAppSettings() {
    }

    /** The toolbar's menu changed. */
    default void onToolbarUpdated(MenuBuilder menu) {
    }
}

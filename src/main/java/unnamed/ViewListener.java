package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Callback of a menu: item selection and mode changes. Both do nothing unless overridden.
 */
public interface ViewListener extends MenuBuilder.Callback {
    @Override
    default boolean onMenuItemSelected(@NonNull MenuBuilder menu, @NonNull MenuItem item) {
        return false;
    }

    @Override
    default void onMenuModeChange(@NonNull MenuBuilder menu) {
    }
}

/*
 * Reads and toggles the light status bar and light navigation bar bits of the window's decor view
 * visibility. Making a bar light clears that bar's translucent window flag, adds the window flag
 * whose only set bit is the top one, then ORs in the light bit. Making it dark clears only that
 * one visibility bit.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final  class SystemUiController extends BaseUiController {
    public final Window window;

    public SystemUiController(Window window, TagDispatcher statusBarColor) {
        super();
        this.window = window;
    }

    @Override
    public final boolean isLightStatusBar() {
        // True only when the light status bar bit is set in the decor view's current visibility.
        return (this.window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Override
    public final void setLightNavigationBar(boolean isLight) {
        if (isLight) {
            Window window = this.window;
            // Translucency is cleared before the light bit is set, and ORing into the current
            // value keeps the other visibility bits.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(Integer.MIN_VALUE);
            View view = window.getDecorView();
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            return;
        }
        clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    @Override
    public final void setLightStatusBar(boolean isLight) {
        if (isLight) {
            Window window = this.window;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(Integer.MIN_VALUE);
            View view = window.getDecorView();
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return;
        }
        clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public final void clearSystemUiFlags(int flags) {
        View view = this.window.getDecorView();
        // ANDing with the complement drops only the given bits; for example 0x2010 with flags 0x10
        // leaves 0x2000.
        view.setSystemUiVisibility(~flags & view.getSystemUiVisibility());
    }
}

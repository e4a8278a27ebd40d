package unnamed;

import android.view.Menu;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** An action bar shown by a Toolbar, passing menu events to the window callback. */
public class ToolbarMenuHost {
    public final DecorToolbar decorToolbar;
    public final Window.Callback windowCallback;

    public ToolbarMenuHost(Toolbar toolbar, Window.Callback windowCallback) {
        this.decorToolbar = new DecorToolbar(toolbar);
        this.windowCallback = windowCallback;
    }

    /** The toolbar's menu. */
    public Menu obtainMenu() {
        return decorToolbar.toolbar.getMenu();
    }

    /** The toolbar an action bar is drawn in. */
    public static final class DecorToolbar {
        public final Toolbar toolbar;

        public DecorToolbar(Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }
}

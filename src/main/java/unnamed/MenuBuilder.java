package unnamed;

import android.content.Context;

/** The app's menu: the AppCompat menu implementation. */
public class MenuBuilder extends androidx.appcompat.view.menu.MenuBuilder {
    public MenuBuilder(Context context) {
        super(context);
    }
}

package unnamed;

import android.content.Context;
import android.widget.ListView;

/** The list view of a drop-down popup. */
public class PopupListView extends ListView {
    // Pending hover-state update; cleared before the drawable state is refreshed
    public Runnable hoverResolver;

    public PopupListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        if (hoverResolver != null) {
            return;
        }
        super.drawableStateChanged();
    }
}

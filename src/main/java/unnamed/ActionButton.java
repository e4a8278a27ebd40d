package unnamed;

import android.graphics.drawable.Drawable;

/** An icon button in a sheet's title bar: its icon and what a tap runs. */
public final class ActionButton {

    public Drawable icon;
    public xq listener;

    public ActionButton() {
    }
}

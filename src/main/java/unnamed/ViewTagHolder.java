package unnamed;

import android.view.View;

/**
 * Keeps a view for a tagged operation on it.
 */
public class ViewTagHolder {
    public View view;
    public final byte type;

    public ViewTagHolder(View view, byte type) {
        this.view = view;
        this.type = type;
    }
}

package unnamed;

import android.view.View;

/**
 * A list item's view, as animated by an AnimationHost.
 */
public class ItemHolder {
    public final View itemView;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }
}

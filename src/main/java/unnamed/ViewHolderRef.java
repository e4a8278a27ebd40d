package unnamed;

import android.view.View;

/**
 * A list item's view and its position.
 */
public class ViewHolderRef {
    public final View view;
    public int position = -1;

    public ViewHolderRef(View view) {
        this.view = view;
    }
}

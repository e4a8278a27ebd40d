package unnamed;

import android.view.View;

/**
 * Click on a sheet's icon button: runs the button's action.
 */
public final class IconButtonClickListener implements View.OnClickListener {
    public final xq listener;
    public final byte kind;

    public IconButtonClickListener(xq listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        listener.a();
    }
}

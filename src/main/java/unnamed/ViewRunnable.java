package unnamed;

import android.view.View;

/** An action on a view selected by kind: 14 performs a click on it. */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final byte kind;

    public ViewRunnable(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 14 && view != null) {
            view.performClick();
        }
    }
}

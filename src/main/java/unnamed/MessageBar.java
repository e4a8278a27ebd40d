package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * A short message shown at the bottom of the screen with an optional action (a Material
 * Snackbar). Durations: -2 indefinite, -1 short, 0 long, or a time in milliseconds.
 */
public final class MessageBar {
    public final Snackbar snackbar;

    public MessageBar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static MessageBar make(View view, int resId, int duration) {
        return new MessageBar(Snackbar.make(view, resId, duration));
    }

    public static MessageBar make(View view, CharSequence text, int duration) {
        return new MessageBar(Snackbar.make(view, text, duration));
    }

    public final MessageBar setAction(int resId, View.OnClickListener listener) {
        snackbar.setAction(resId, listener);
        return this;
    }

    public final MessageBar setAction(CharSequence text, View.OnClickListener listener) {
        snackbar.setAction(text, listener);
        return this;
    }

    public final void show() {
        snackbar.show();
    }

    public final void dismiss() {
        snackbar.dismiss();
    }

    public final boolean isShown() {
        return snackbar.isShown();
    }
}

package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog whose outside area cancels it when the theme allows it (windowCloseOnTouchOutside,
 * read once into cancelOnTouchOutside).
 */
public class CancelableDialog extends AppCompatDialog {
    public boolean cancelable = true;
    public boolean cancelOnTouchOutside = true;
    public boolean resolved;

    public CancelableDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        this.cancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        if (cancel && !this.cancelable) {
            this.cancelable = true;
        }
        this.cancelOnTouchOutside = cancel;
        this.resolved = true;
    }
}

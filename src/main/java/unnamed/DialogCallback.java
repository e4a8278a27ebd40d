package unnamed;

import android.app.Dialog;

/**
 * Closes the "updating" dialog once Play services has been installed.
 */
public final class DialogCallback {
    public final Object owner;
    public final Dialog dialog;
    public final byte kind;

    public DialogCallback(Object owner, Dialog dialog, byte kind, boolean unused) {
        this.owner = owner;
        this.dialog = dialog;
        this.kind = kind;
    }

    public void onPackageAdded() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

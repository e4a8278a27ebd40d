package unnamed;

import android.content.DialogInterface;
import android.os.RemoteException;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.oblavel.lockscreen.R;

/**
 * Show hook of a fragment's dialog. Kind 1 (app filter) keeps the dialog's confirm and cancel
 * buttons; kind 0 (script editor) keeps the dialog and makes the neutral button the JavaScript
 * on/off toggle. {@link #onShown()} records that the content was shown.
 */
public final class ShowListener implements DialogInterface.OnShowListener {
    public final Object fragment;
    public final byte kind;
    public boolean shown;

    public ShowListener(Object fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public ShowListener(Object fragment) {
        this(fragment, (byte) 0);
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.shown = true;
        switch (kind) {
            case 1: {
                AppFilterFragment filter = (AppFilterFragment) fragment;
                AlertDialog2 dialog = (AlertDialog2) dialogInterface;
                filter.confirmButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                filter.cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                return;
            }
            default: {
                if (fragment instanceof FieldFormatDialogFragment) {
                    // The format dialog's neutral "Test" button previews the expression and keeps the dialog open.
                    Button test = ((AlertDialog2) dialogInterface).getButton(DialogInterface.BUTTON_NEUTRAL);
                    test.setOnClickListener(v -> ((FieldFormatDialogFragment) fragment).updatePreview());
                    return;
                }
                ScriptEditorFragment editor = (ScriptEditorFragment) fragment;
                AlertDialog dialog = (AlertDialog) dialogInterface;
                editor.dialog = dialog;
                Button toggle = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                if (toggle != null) {
                    toggle.setText(editor.jsEnabled ? R.string.enabled_js_symbol : R.string.disabled_js_symbol);
                    toggle.setOnClickListener(new RouteClickHandler(this, toggle, (byte) 10));
                }
            }
        }
    }

    public void onShown() throws RemoteException {
        this.shown = true;
    }
}

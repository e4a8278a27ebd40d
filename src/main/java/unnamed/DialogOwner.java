package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A fragment that owns a dialog. {@link #dialog} is the dialog it created and
 * {@link #dismissListener} the listener told when that dialog goes away (the fragment itself).
 */
public class DialogOwner extends DialogFragment {

    public Dialog dialog;
    public final DialogInterface.OnDismissListener dismissListener = this;

    @Override
    public void onStart() {
        super.onStart();
        this.dialog = getDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.dialog = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

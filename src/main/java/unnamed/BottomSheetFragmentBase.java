package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The bottom-sheet fragment the sheets build on, under the short names its subclasses use:
 * H creates the view, T binds it, g0 dismisses (through h0), Y/m give the context, s the
 * resources, t a string. M0 is the sheet style: 1 bottom sheet (with a close button), 2 dialog.
 */
public abstract class BottomSheetFragmentBase extends BottomSheetDialogFragment {
    public int M0 = 1;

    /** Creates the sheet's view. */
    public View H(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Binds the created view. */
    public void T(View view, Bundle savedInstanceState) {
    }

    /** Dismisses the sheet. */
    public void g0() {
        h0(false, false);
    }

    /** Closes the dialog; allowStateLoss permits it after the state was saved. */
    public void h0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            super.dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    /** Called when the positive button is pressed, before the sheet closes. */
    public void onPositiveClick() {
    }

    public final Context Y() {
        return requireContext();
    }

    public final Context m() {
        return getContext();
    }

    public final Resources s() {
        return getResources();
    }

    public final String t(int resId) {
        return getString(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return H(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        T(view, savedInstanceState);
    }

    @Override
    public void dismiss() {
        g0();
    }
}

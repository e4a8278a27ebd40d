/*
 * Configures a bottom sheet the first time its view is laid out. It acts only when the fragment's
 * dialog is a SheetDialog. It applies the fragment's configured state and flag to the sheet's
 * behavior, then adds a SheetCallback for the fragment.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

public final class BottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final BottomSheetFragment fragment;

    public BottomSheetLayoutListener(View view, BottomSheetFragment sheetFragment) {
        this.view = view;
        this.fragment = sheetFragment;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener removes itself before doing anything else, so each registration runs at
        // most once even though global layout fires many times.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        BottomSheetFragment sheetFragment = this.fragment;
        Dialog dialog = sheetFragment.dialog;
        SheetDialog sheetDialog = null;
        // Any other dialog type, or a null dialog, leaves sheetDialog null and the call does
        // nothing more.
        if (dialog instanceof SheetDialog) {
            sheetDialog = (SheetDialog) dialog;
        }
        if (sheetDialog != null) {
            // The behavior is created lazily, so it is ensured before its fields are read.
            if (sheetDialog.behavior == null) {
                sheetDialog.ensureBehavior();
            }
            BottomSheetBehavior bottomSheetBehavior = sheetDialog.behavior;
            bottomSheetBehavior.getClass();
            bottomSheetBehavior.L(sheetFragment.configuredState);
            bottomSheetBehavior.L = sheetFragment.configuredFlag;
            bottomSheetBehavior.K(0);
            SheetCallback callback = new SheetCallback(sheetFragment, (byte) 1);
            ArrayList arrayList = bottomSheetBehavior.a0;
            // The callback is added only when the list a0 holds no equal entry, which keeps
            // repeated layouts from registering it twice.
            if (!arrayList.contains(callback)) {
                arrayList.add(callback);
            }
        }
    }
}

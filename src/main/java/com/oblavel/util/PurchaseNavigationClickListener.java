package com.oblavel.util;

import android.content.DialogInterface;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.oblavel.lockscreen.R;

import androidx.fragment.app.Fragment;

/**
 * Purchase fragment navigation listener.
 */
public final class PurchaseNavigationClickListener implements View.OnClickListener {
    /**
     * Associated {@link DialogInterface}.
     */
    public final DialogInterface dialog;

    /**
     * Associated custom dialog fragment.
     */
    public final CustomListPreference.CustomListPreferenceDialogFragment owner;

    /**
     * Constructor.
     *
     * @param dialogFragment Owner dialog fragment
     * @param dialogInterface The dialog to be dismissed
     */
    public PurchaseNavigationClickListener(final CustomListPreference.CustomListPreferenceDialogFragment dialogFragment,
                                           final DialogInterface dialogInterface) {
        this.dialog = dialogInterface;
        this.owner = dialogFragment;
    }

    /**
     * Dismiss the dialog and navigate to Purchase fragment.
     *
     * @param view Clicked view
     */
    @Override
    public void onClick(final View view) {
        // The owner's nav controller is found through its parent fragments.
        Fragment fragment = this.owner;
        // The dialog is dismissed before navigating, so it closes even if navigation fails.
        this.dialog.dismiss();
        // If navigation throws either exception, the user stays on the current screen with the
        // dialog closed.
        try {
            // navigateUp() is called on the host's controller first, then navigate() with the
            // purchase action.
            NavHostFragment.findNavController(fragment).navigateUp();
            NavHostFragment.findNavController(fragment).navigate(
                R.id.action_FirstFragment_to_PurchaseFragment);
        } catch (IllegalStateException | IllegalArgumentException e) {
            // navigation is not available
        }
    }
}

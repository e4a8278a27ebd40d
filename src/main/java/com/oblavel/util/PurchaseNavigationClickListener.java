package com.oblavel.util;

import android.content.DialogInterface;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.oblavel.lockscreen.R;

import unnamed.FragmentHolder;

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
        // The owner is used as a FragmentHolder to reach its hostFragment.
        FragmentHolder fragment = this.owner;
        // The dialog is dismissed before navigating, so it closes even if navigation fails.
        this.dialog.dismiss();
        // If navigation throws either exception, the user stays on the current screen with the
        // dialog closed.
        try {
            // c() is called on the host's controller first, then b() with the purchase action.
            NavHostFragment.g0(fragment.hostFragment).c();
            NavHostFragment.g0(fragment.hostFragment).b(
                R.id.action_FirstFragment_to_PurchaseFragment);
        } catch (IllegalStateException | IllegalArgumentException e) {
            // navigation is not available
        }
    }
}

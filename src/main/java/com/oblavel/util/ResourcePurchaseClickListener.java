package com.oblavel.util;

import android.content.DialogInterface;
import android.view.View;

import com.oblavel.lockscreen.R;

import androidx.fragment.app.FragmentActivity;
import unnamed.NavigationUtil;

/**
 * Purchase fragment navigation listener.
 */
public final class ResourcePurchaseClickListener implements View.OnClickListener {
    /**
     * Associated {@link DialogInterface}.
     */
    public final DialogInterface dialog;

    /**
     * Associated custom dialog fragment.
     */
    public final ResourceListPreference.ResourceListDialogFragment owner;

    /**
     * Constructor.
     *
     * @param dialogFragment Owner dialog fragment
     * @param dialogInterface The dialog to be dismissed
     */
    public ResourcePurchaseClickListener(final ResourceListPreference.ResourceListDialogFragment dialogFragment,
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
        // The dialog is dismissed before navigating, and stays dismissed even if the owner is
        // detached.
        this.dialog.dismiss();
        FragmentActivity activity = this.owner.getActivity();
        // getActivity is null once the fragment is detached; then no navigation happens.
        if (activity != null) {
            // navigateUp() is called on the activity's controller first, then navigate() with the
            // purchase action.
            NavigationUtil.findNavController(activity).navigateUp();
            NavigationUtil.findNavController(activity).navigate(R.id.action_FirstFragment_to_PurchaseFragment);
        }
    }
}

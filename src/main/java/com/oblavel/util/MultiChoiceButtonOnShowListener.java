/*
 * When the multi-select dialog is shown, stores its positive button in the owner, where
 * MultiChoiceListener enables and disables it later. It disables the button if the preference has
 * no saved values. It then gives the button a text color that depends on its state: the theme's
 * primary color when enabled, colorButtonDisable when disabled.
 */
package com.oblavel.util;

import android.content.DialogInterface;
import android.content.res.ColorStateList;

import com.oblavel.lockscreen.R;

import java.util.Set;

import unnamed.AlertDialog2;
import unnamed.HexUtil;

public final class MultiChoiceButtonOnShowListener implements DialogInterface.OnShowListener {
    /**
     * Associated {@link DialogInterface}.
     */
    public final AlertDialog2 dialog;
    /**
     * Associated custom {@link DialogFragment}.
     */
    public final CustomMultiListPreference.CustomMultiListPreferenceDialogFragment owner;

    /**
     * Constructor.
     *
     * @param myDialog Associated {@link DialogInterface}
     * @param myOwner  Owner of the instance
     */
    public MultiChoiceButtonOnShowListener(
            final CustomMultiListPreference.CustomMultiListPreferenceDialogFragment myOwner,
            final AlertDialog2 myDialog) {
        this.dialog = myDialog;
        this.owner = myOwner;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        // This must run before any item click, because MultiChoiceListener reads
        // owner.positiveButton.
        this.owner.positiveButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The initial state is read from the preference's saved values, not from the owner's.
        Set<String> selectedValues = ((CustomMultiListPreference) this.owner.getPreference())
            .getValues();
        if (selectedValues.isEmpty()) {
            this.owner.positiveButton.setEnabled(false);
        }
        // ColorStateList uses the first state that matches. Enabled buttons get the primary color,
        // and disabled ones get the second color.
        int[][] states = new int[][]{
            new int[]{android.R.attr.state_enabled}, // enabled
            new int[]{-android.R.attr.state_enabled} // disabled
        };
        // colorPrimary is resolved from the owner's theme by HexUtil, with "colorPrimary" as the
        // fallback name.
        int primaryColor = HexUtil.resolveColor(android.R.attr.colorPrimary,
            owner.getContext(), "colorPrimary");
        int disableColor = owner.getResources().getColor(
            R.color.colorButtonDisable, null);
        int[] colors = new int[]{primaryColor, disableColor};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        this.owner.positiveButton.setTextColor(colorStateList);
    }
}

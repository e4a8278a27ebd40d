/*
 * When the dialog is shown, sets the text color of its positive button according to the button's
 * state. Enabled gives the theme's primary color, and disabled gives colorButtonDisable. If the
 * owner fragment has no context, nothing is colored.
 */
package com.oblavel.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.widget.Button;

import com.oblavel.lockscreen.R;

import unnamed.AlertDialog2;
import unnamed.HexUtil;
import unnamed.ViewVisibilityUtil;

/**
 * Listener for positive button color scheme.
 */
public final class PositiveButtonColorListener implements DialogInterface.OnShowListener {
    /**
     * Associated owner custom dialog fragment.
     */
    public final CustomListPreference.CustomListPreferenceDialogFragment owner;

    /**
     * Constructor.
     *
     * @param dialogFragment Owner dialog fragment
     */
    public PositiveButtonColorListener(final CustomListPreference.CustomListPreferenceDialogFragment dialogFragment) {
        this.owner = dialogFragment;
    }

    /**
     * Color the positive button by its enabled state.
     *
     * @param dialog Shown dialog
     */
    @Override
    public void onShow(final DialogInterface dialog) {
        // The cast requires the dialog to be an AlertDialog2, and the positive button is fetched
        // from it at show time.
        AlertDialog2 alertDialog = (AlertDialog2) dialog;
        Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled} // disabled
        };
        Context context = owner.getContext();
        // A fragment that is not attached has no context, so the button keeps its default colors.
        if (context != null) {
            // The attribute is resolved first, and HexUtil.colorFromResource then converts the
            // result into the color for the enabled state.
            int colorPrimary = ViewVisibilityUtil.resolveAttribute(
                    android.R.attr.colorPrimary, context,
                    "colorPrimary");
            int primaryColor = HexUtil.colorFromResource(context, colorPrimary);
            // The array order must match the states above: enabled first, then disabled.
            int[] colors = new int[]{primaryColor, this.owner.getResources().getColor(
                    R.color.colorButtonDisable, null)};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            button.setTextColor(colorStateList);
        }
    }
}

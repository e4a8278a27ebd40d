package com.oblavel.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.oblavel.lockscreen.R;

import unnamed.AlertDialog2;
import unnamed.DrawableCache;

/**
 * Listener to add delete icon.
 */
public final class DeleteIconOnShowListener implements DialogInterface.OnShowListener {
    /**
     * Associated {@link DialogInterface}.
     */
    public final AlertDialog2 dialog;
    /**
     * Associated custom {@link DialogFragment}.
     */
    public final CustomListPreference.CustomListPreferenceDialogFragment owner;

    /**
     * Constructor.
     *
     * @param myDialog the dialog
     * @param myOwner  owner of the instance
     */
    public DeleteIconOnShowListener(
            final CustomListPreference.CustomListPreferenceDialogFragment myOwner,
            final AlertDialog2 myDialog) {
        this.dialog = myDialog;
        this.owner = myOwner;
    }

    /**
     * Replace the neutral button text with a delete icon.
     *
     * @param dialogInterface source dialog interface
     */
    @Override
    public void onShow(final DialogInterface dialogInterface) {
        // The button is taken from the stored dialog, not from the dialogInterface argument.
        Button button = this.dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        // A hidden neutral button is left untouched.
        if (button.getVisibility() == View.VISIBLE) {
            // The text is cleared so that only the icon remains on the button.
            button.setText("");
            // The owner must still be attached here; a null context would throw on the next line.
            Context context = this.owner.getContext();
            Resources resources = context.getResources();
            // static read of the shared drawable cache before the lookup
            ThreadLocal typedValueCache = DrawableCache.typedValueCache;
            Drawable drawable = resources.getDrawable(
                    R.drawable.ic_action_delete, null);
            int border = drawable.getIntrinsicWidth();
            int bottom = drawable.getIntrinsicHeight();
            // Bounds are set to the drawable's own intrinsic size.
            drawable.setBounds(0, 0, border, bottom);
            // The icon is tinted with the button's default text color so it matches the other
            // buttons.
            drawable.setTint(
                    button.getTextColors().getDefaultColor());
            button.setCompoundDrawablesWithIntrinsicBounds(
                    drawable, null, null, null);
        }
    }
}

package com.oblavel.util;

import android.content.DialogInterface;
import android.view.View;

/**
 * <p> It implements the <i>View.OnClickListener</i> interface
 */
public final class ListItemClickListener implements View.OnClickListener {

    /**
     * Each listener is bound to one row, so the index is fixed at construction and must be a valid
     * index into items.
     */
    public final CharSequence[] items;
    public final int selectedIndex;
    public final DialogInterface dialog;
    public final CustomLayoutListPreference.LayoutListDialogFragment preference;

    /**
     * <p>
     * This constructs a new ListItemClickListener object with the specified items array,
     * selectedIndex, dialog and pref parameters.
     *
     * @param pref          listPreferenceFragment instance object
     * @param items         the options inside the pop-up dialog
     * @param selectedIndex the integer representing the selectedIndex value
     * @param dialog        the separate dialog popup
     */
    public ListItemClickListener(CustomLayoutListPreference.LayoutListDialogFragment pref, CharSequence[] items, int selectedIndex, DialogInterface dialog) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.dialog = dialog;
        this.preference = pref;
    }

    /**
     * The chosen item's text is passed on before the dialog is dismissed.
     */
    @Override
    public final void onClick(View view) {
        ((CustomListPreference) preference.getPreference()).setValue(items[selectedIndex].toString());
        dialog.dismiss();
    }

}

package com.oblavel.util;

import android.content.DialogInterface;

/**
 * Listener to clear the preference value.
 */
public final class ClearClickListener implements DialogInterface.OnClickListener {
    /**
     * Associated owner custom {@link DialogFragment}.
     */
    public final CustomListPreference.CustomListPreferenceDialogFragment owner;

    /**
     * Constructor.
     *
     * @param myOwner owner of the instance
     */
    public ClearClickListener(final CustomListPreference
                                      .CustomListPreferenceDialogFragment myOwner) {
        // The owner's preference must be a CustomListPreference. onClick stores an empty string
        // whichever dialog button was clicked.
        this.owner = myOwner;
    }

    /**
     * Clear preference value.
     *
     * @param dialog     Associated {@link DialogInterface}
     * @param clickedKey clicked dialog button key
     */
    @Override
    public void onClick(final DialogInterface dialog, final int clickedKey) {
        ((CustomListPreference) owner.getPreference()).setValue("");
    }
}

/*
 * Keeps the owner's selectedValues in step with item checks and sets valuesChanged when the set
 * really changes. The positive button is enabled only while at least one value is selected.
 */
package com.oblavel.util;

import android.content.DialogInterface;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    public final CustomMultiListPreference.CustomMultiListPreferenceDialogFragment owner;

    public MultiChoiceListener(final CustomMultiListPreference.CustomMultiListPreferenceDialogFragment myOwner) {
        this.owner = myOwner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which,
                        final boolean isChecked) {
        if (isChecked) {
            // The or-assign keeps valuesChanged true once any change has happened. Adding an entry
            // that is already selected returns false and changes nothing.
            owner.valuesChanged |= owner.selectedValues.add(
                owner.entryValues[which].toString());
        } else {
            owner.valuesChanged |= owner.selectedValues.remove(
                owner.entryValues[which].toString());
        }
        if (owner.selectedValues.isEmpty()) {
            // This needs positiveButton, which MultiChoiceButtonOnShowListener sets when the
            // dialog is shown.
            owner.positiveButton.setEnabled(false);
        } else {
            owner.positiveButton.setEnabled(true);
        }
    }
}

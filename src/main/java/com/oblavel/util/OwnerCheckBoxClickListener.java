package com.oblavel.util;

import android.view.View;
import android.widget.CheckBox;

/**
 * Listener storing a check box state in the owner.
 */
public final class OwnerCheckBoxClickListener implements View.OnClickListener {
    /**
     * Associated custom dialog fragment.
     */
    public final CustomListPreference.CustomListPreferenceDialogFragment owner;

    /**
     * Constructor.
     *
     * @param dialogFragment Owner dialog fragment
     */
    public OwnerCheckBoxClickListener(final CustomListPreference.CustomListPreferenceDialogFragment dialogFragment) {
        this.owner = dialogFragment;
    }

    /**
     * Assign check state to owner field.
     *
     * @param view Clicked {@link CheckBox}
     */
    @Override
    public void onClick(final View view) {
        // The view must be a CheckBox. Its state is read after the click has toggled it, so the
        // owner gets the new state.
        CheckBox preferenceCheckBox = (CheckBox) view;
        Boolean isChecked = preferenceCheckBox.isChecked();
        // The value is only kept on the owner; nothing is persisted here.
        owner.ignoreDurationWhileCharging = isChecked;
    }
}

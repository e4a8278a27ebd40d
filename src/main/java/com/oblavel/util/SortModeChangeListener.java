/*
 * Turns the font picker's tab choice into the adapter's sortMode: tab 0 gives "Name", tab 1 gives
 * "Text". It then redraws the list so the rows show either font names or sample text.
 */
package com.oblavel.util;

import java.util.Objects;

import com.google.android.material.tabs.TabLayout;

public final class SortModeChangeListener implements TabLayout.OnTabSelectedListener {
    public final FontPreference.FontPickerDialog owner;

    public SortModeChangeListener(final FontPreference.FontPickerDialog myOwner) {
        this.owner = myOwner;
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab dragState) {
        Objects.toString(dragState.getText());
    }

    @Override
    public void onTabReselected(final TabLayout.Tab dragState) {
        Objects.toString(dragState.getText());
    }

    @Override
    public void onTabSelected(final TabLayout.Tab dragState) {
        Objects.toString(dragState.getText());
        // Any other tab leaves an empty string. FontListAdapter checks only for "Name", so such a
        // tab behaves like "Text" and shows samples for the dialog's dataType.
        String sortMode = "";
        if (dragState.getPosition() == 0) {
            sortMode = "Name";
        } else if (dragState.getPosition() == 1) {
            sortMode = "Text";
        }
        FontListAdapter fontListAdapter = owner.listAdapter;
        fontListAdapter.sortMode = sortMode;
        // The redraw is what makes the rows show the new mode.
        fontListAdapter.notifyDataSetChanged();
    }
}

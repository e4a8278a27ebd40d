package com.oblavel.util;

import java.util.Objects;

import unnamed.DragState;
import unnamed.DragStateListener;

/**
 * Maps the sort selection to FontListAdapter's sortMode and redraws the font list.
 */
public final class SortModeChangeListener implements DragStateListener {
    public final FontPreference.FontPickerDialog owner;

    public SortModeChangeListener(final FontPreference.FontPickerDialog myOwner) {
        this.owner = myOwner;
    }

    @Override
    public void onDragStarted(final DragState dragState) {
        Objects.toString(dragState.text);
    }

    @Override
    public void onDragEnded(final DragState dragState) {
        Objects.toString(dragState.text);
    }

    @Override
    public void onSortModeChanged(final DragState dragState) {
        Objects.toString(dragState.text);
        String sortMode = "";
        // Position 0 gives "Name" and 1 gives "Text". Any other position gives "", which the
        // adapter treats like every mode other than "Name".
        if (dragState.position == 0) {
            sortMode = "Name";
        } else if (dragState.position == 1) {
            sortMode = "Text";
        }
        FontListAdapter fontListAdapter = owner.fontListAdapter;
        fontListAdapter.sortMode = sortMode;
        fontListAdapter.notifyDataSetChanged();
    }
}

/*
 * Extends CustomListPreference with its own shared summary provider and a dialog fragment that
 * renders the choices through a custom adapter chosen by the preference key. Tapping an item
 * checks it against the preference's selectedValues and selectionEnabled flag. A restricted item
 * gets a message bar with a purchase action, and then the value is set and the dialog closed. The
 * builder gets no positive button, so the tap itself commits the choice.
 */
package com.oblavel.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.oblavel.lockscreen.R;

import java.util.List;

import unnamed.AlertBuilder;
import unnamed.AlertDialog2;
import unnamed.BaseDialogFragment;
import unnamed.MessageBar;
import unnamed.NodeHelper;

public class CustomLayoutListPreference extends CustomListPreference {
    public CustomLayoutListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Created once and kept in a static field, then reused by every instance.
        NodeHelper foundInstance = NodeHelper.layoutInstance;

        if (foundInstance == null) {
            foundInstance = new NodeHelper((byte) 11);
            NodeHelper.layoutInstance = foundInstance;
        }
        setSummaryProvider(foundInstance);
    }

    public static class LayoutListDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {
        @Override
        public final Dialog onCreateDialog(Bundle aBundle) {
            final Dialog dialog = super.onCreateDialog(aBundle);
            AlertDialog2 alertDialog = (AlertDialog2) dialog;
            // Keeps the list's scrollbar visible instead of letting it fade.
            alertDialog.alert.listView.setScrollbarFadingEnabled(false);
            return dialog;
        }

        public LayoutInflater inflater;

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            CharSequence[] entryValues = ((CustomListPreference) getPreference()).getEntryValues();
            // Negative values come from dialog buttons rather than list items, so they only
            // dismiss.
            if (which >= 0) {
                CustomListPreference preference = (CustomListPreference) getPreference();
                String name = entryValues[which].toString();
                boolean selectionEnabled = preference.selectionEnabled;
                // The bar shows when membership in selectedValues differs from selectionEnabled.
                // With selectionEnabled true, an item missing from the list is restricted; with it
                // false, a listed item is. The value is set afterwards either way.
                if (!preference.selectedValues.contains(name) ? selectionEnabled : !selectionEnabled) {
                    MessageBar messageBar = MessageBar.make(((AlertDialog2) dialog).alert.listView, R.string.pro_version_feature, 5000);
                    messageBar.setAction(R.string.purchase_detail, new com.oblavel.util.ListItemClickListener(this, entryValues, which, dialog));
                    messageBar.show();
                }

                ((CustomListPreference) getPreference()).setValue(entryValues[which].toString());
            }
            dialog.dismiss();
        }

        @Override
        public final void onPrepareDialogBuilder(AlertBuilder builder) {
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            String value = ((CustomLayoutListPreference) getPreference()).getValue();
            CharSequence[] entryValues = ((CustomLayoutListPreference) getPreference()).getEntryValues();
            CharSequence[] entries = ((CustomLayoutListPreference) getPreference()).getEntries();
            List<String> selectedValues = ((CustomLayoutListPreference) getPreference()).selectedValues;
            boolean selectionEnabled = ((CustomLayoutListPreference) getPreference()).selectionEnabled;
            String excludedVersion = ((CustomLayoutListPreference) getPreference()).searchText;

            // Stays -1 when the current value is null or absent from the entry values, leaving no
            // item checked.
            int selectedItem = -1;
            int i = 0;
            for (int length = entryValues.length; i < length; i++) {
                if (entryValues[i].equals(value)) {
                    selectedItem = i;
                    break;
                }
            }

            Bundle arguments = requireArguments();
            String key = arguments.getString("key");
            // Only the font_size and font_style keys get list items; any other key builds a dialog
            // with no list.
            if ("font_size".equals(key)) {
                FontSizeAdapter itemAdapter = new FontSizeAdapter(this, entryValues, entries);
                builder.setSingleChoiceItems(itemAdapter, selectedItem, this);
            } else if ("font_style".equals(key)) {
                CustomLayoutListAdapter adapter = new CustomLayoutListAdapter(this, getContext(), entries, entryValues, selectedValues, selectionEnabled, excludedVersion);
                builder.setSingleChoiceItems(adapter, selectedItem, this);
            }
            // With the positive button removed, a list tap commits the choice directly.
            builder.setPositiveButton(null, null);
        }

        /**
         * Left empty because onClick already applies the value.
         */
        @Override
        public final void onDialogClosed(boolean positive) {
        }
    }
}

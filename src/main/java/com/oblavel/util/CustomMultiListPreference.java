/*
 * Adds a multi-select list preference whose summary stays on one ellipsized line and whose
 * selection can be read in entry order. Its dialog fragment keeps a working copy of the selection
 * in selectedValues. onCreate seeds it from the preference or from saved state,
 * onPrepareDialogBuilder turns it into checked flags, and onDialogClosed writes it back only after
 * a positive close with valuesChanged set. For the json_paths key, that commit also derives a
 * format expression from the ordered selection and stores it in shared preferences.
 */
package com.oblavel.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import unnamed.AlertController$RecycleListView;
import androidx.preference.MultiSelectListPreference;

import com.oblavel.lockscreen.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import unnamed.AlertBuilder;
import unnamed.AlertDialog2;
import unnamed.AlertParams;
import unnamed.Logger2;
import unnamed.MultiSelectDialogBase;
import androidx.preference.PreferenceViewHolder;
import unnamed.StringUtil;

public class CustomMultiListPreference extends MultiSelectListPreference {

    public String[] stringValues;

    public CustomMultiListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns selected values in entry order rather than set order; values not among the entry
     * values are left out. Example: entry values [a, b, c] with selection {c, a} give [a, c].
     */
    public final ArrayList getSelectedValuesInOrder() {
        ArrayList result = new ArrayList();
        CharSequence[] allValues = getEntryValues();
        for (int i = 0; i < allValues.length; i++) {
            for (final String selectedValue : getValues()) {
                if (selectedValue.equals(allValues[i])) {
                    result.add(selectedValue);
                }
            }
        }
        return result;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        TextView summaryView = (TextView) holder.findViewById(android.R.id.summary);
        if (summaryView != null) {
            // Keeps a long joined summary to one line ending in an ellipsis.
            summaryView.setSingleLine();
            summaryView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public static class CustomMultiListPreferenceDialogFragment
            extends MultiSelectDialogBase {
        public CharSequence[] entries;
        public CharSequence[] entryValues;
        public Button positiveButton = null;
        /**
         * Working copy of the selection; the preference changes only in onDialogClosed.
         */
        public final HashSet selectedValues = new HashSet();
        /**
         * Must be true for a positive close to commit; the shown code only clears it, in onCreate
         * and onDialogClosed.
         */
        public boolean valuesChanged = false;

        public static CustomMultiListPreferenceDialogFragment newInstance(String key) {
            final CustomMultiListPreferenceDialogFragment
                    fragment = new CustomMultiListPreferenceDialogFragment();
            final Bundle args = new Bundle(1);
            args.putString("key", key);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fresh start copies from the preference. A restore reads the bundle written by
            // onSaveInstanceState under the same key strings.
            if (savedInstanceState == null) {
                CustomMultiListPreference preference =
                        ((CustomMultiListPreference) getPreference());
                if (preference.getEntries() == null
                        || preference.getEntryValues() == null) {
                    Logger2.warn(
                            "CustomMultiListPreference requires an entries array "
                                    + "and an entryValues array.");
                    // Returning early leaves entries and entryValues null; onPrepareDialogBuilder
                    // reads them from the preference again anyway.
                    return;
                }

                final Set mInitialSelections = preference.getValues();
                selectedValues.clear();
                selectedValues.addAll(mInitialSelections);
                entries = preference.getEntries();
                entryValues = preference.getEntryValues();
                if ("calendar_ids".equals(getPreference().getKey())) {
                    // An empty calendar selection is shown as everything selected; the preference
                    // itself is unchanged until a committed close.
                    if (selectedValues.isEmpty()) {
                        CharSequence[] entryValues = this.entryValues;
                        for (final CharSequence entryValue : entryValues) {
                            selectedValues.add(entryValue.toString());
                        }
                    }
                }
                valuesChanged = false;
            } else {
                selectedValues.clear();
                ArrayList values = savedInstanceState.getStringArrayList(""
                        + "CustomMultiListPreferenceDialogFragmentCompat.values");
                // A bundle without the list leaves the selection empty.
                if (values != null) {
                    selectedValues.addAll(values);
                }
                valuesChanged = savedInstanceState.getBoolean(""
                        + "CustomMultiListPreferenceDialogFragmentCompat.changed", false);
                entries = savedInstanceState.getCharSequenceArray(""
                        + "CustomMultiListPreferenceDialogFragmentCompat.entries");
                entryValues = savedInstanceState.getCharSequenceArray(""
                        + "CustomMultiListPreferenceDialogFragmentCompat.entryValues");
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // These key strings must match those read in onCreate, or a restore loses the
            // selection.
            outState.putStringArrayList("CustomMultiListPreferenceDialogFragmentCompat.values",
                    new ArrayList<String>(selectedValues));
            outState.putBoolean("CustomMultiListPreferenceDialogFragmentCompat.changed",
                    valuesChanged);
            outState.putCharSequenceArray("CustomMultiListPreferenceDialogFragmentCompat.entries",
                    entries);
            outState.putCharSequenceArray(
                    "CustomMultiListPreferenceDialogFragmentCompat.entryValues", entryValues);
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog2 dialog = (AlertDialog2) super.onCreateDialog(savedInstanceState);
            dialog.setOnShowListener(new MultiChoiceButtonOnShowListener(this, dialog));
            AlertParams params = dialog.alertParams;
            AlertController$RecycleListView listView = params.listView;
            return dialog;
        }

        @Override
        public final void onDialogClosed(boolean positiveResult) {
            // A negative close or no recorded change discards the working copy; valuesChanged is
            // reset either way.
            if (positiveResult && valuesChanged) {
                CustomMultiListPreference preference =
                        ((CustomMultiListPreference) getPreference());
                if ("json_paths".equals(preference.getKey())) {
                    String url = preference.getSharedPreferences().getString("url", "");
                    // The format expression is built only when the stored url starts with one of
                    // these two prefixes; otherwise only the values are saved.
                    if (url.startsWith("https://open.er-api.com/v6/latest/")
                            || url.startsWith("https://v6.exchangerate-api.com/v6/")) {
                        ArrayList result = new ArrayList();
                        // Orders the selection by entry values, as getSelectedValuesInOrder does,
                        // so placeholder indexes follow list order.
                        for (int i = 0; i < entryValues.length; i++) {
                            for (final String selectedValue : (HashSet<String>) selectedValues) {
                                if (selectedValue.equals(entryValues[i])) {
                                    result.add(selectedValue);
                                }
                            }
                        }
                        String formatString = "";
                        for (int i = 0; i < result.size(); i++) {
                            String selectedValue = (String) result.get(i);
                            // The separator goes before every item but the first, so n items get
                            // n-1 separators.
                            if (i > 0) {
                                formatString = formatString.concat(" + \" , \" + ");
                            }
                            // Rate paths have their prefix stripped and are labelled with the
                            // url's last three characters. Any other path becomes a bare quoted
                            // {i} placeholder. Example: a non-rate second item adds "{1}" after
                            // the separator.
                            if (selectedValue.startsWith("$.rates.")
                                    || selectedValue.startsWith("$.conversion_rates.")) {
                                selectedValue = selectedValue.replace("$.rates.", "")
                                        .replace("$.conversion_rates.", "");
                                formatString = StringUtil.concatFormatInner(formatString,
                                        "\"", url.substring(url.length() - 3), " / ", selectedValue);
                                formatString = StringUtil.concatFormat(formatString,
                                        " \" + \"{", i, "}\"");
                            } else {
                                formatString = formatString + "\"{" + i + "}\" ";
                            }
                        }
                        preference.getSharedPreferences().edit().putString("format_expression",
                                formatString).apply();
                    }
                }
                // Saved after the format expression, and also when the url branch is skipped.
                preference.setValues(selectedValues);
            }
            valuesChanged = false;
        }

        @Override
        public final void onPrepareDialogBuilder(AlertBuilder builder) {
            super.onPrepareDialogBuilder(builder);

            if ("json_paths".equals(getPreference().getKey())) {
                builder.setTitle(R.string.select_item_to_display);
            }
            CustomMultiListPreference preference =
                    (CustomMultiListPreference) getPreference();
            // Reloaded from the preference here, so the arrays restored in onCreate are replaced
            // each time the builder is prepared.
            entryValues = preference.getEntryValues();
            entries = preference.getEntries();
            // One checked flag per entry value, taken from the working selection. Example: values
            // [a, b, c] with selection {b} give [false, true, false].
            boolean[] booleans = new boolean[entryValues.length];
            for (int i = 0; i < booleans.length; i++) {
                final String entryValue = entryValues[i].toString();
                booleans[i] = selectedValues.contains(entryValue);
            }
            builder.setMultiChoiceItems(entries, booleans,
                    new MultiChoiceListener(this));
        }

    }
}

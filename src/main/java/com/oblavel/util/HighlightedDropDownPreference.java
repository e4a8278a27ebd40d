/*
 * Shows a list preference as an inline Spinner whose adapter mirrors the preference's entries and
 * marks the position of the current value as checked. The adapter is rebuilt whenever entries
 * change, refreshed whenever the preference changes, and bound to the spinner on each bind.
 * Clicking the row opens the spinner. The selection listener is created once per preference and
 * reused across binds.
 */
package com.oblavel.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.Spinner;

import androidx.preference.ListPreference;

import com.oblavel.lockscreen.R;

import java.util.HashSet;

import unnamed.CheckableArrayAdapter;
import androidx.preference.PreferenceViewHolder;
import unnamed.SpinnerSelectionListener;

public class HighlightedDropDownPreference extends ListPreference {
    public final CheckableArrayAdapter adapter;
    public Spinner spinner;
    public final SpinnerSelectionListener selectionListener = new SpinnerSelectionListener(this, (byte) 1);

    public HighlightedDropDownPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Filled from the entries the superclass constructor has already read from XML.
        adapter = new CheckableArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item);
        adapter.checkedPositions = new HashSet();
        adapter.layoutResource = android.R.layout.simple_spinner_dropdown_item;
        adapter.clear();
        CharSequence[] entries = getEntries();
        if (entries != null) {
            for (CharSequence entry : entries) {
                adapter.add(entry.toString());
            }
        }
    }

    public HighlightedDropDownPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HighlightedDropDownPreference(Context context) {
        this(context, null);
    }

    public HighlightedDropDownPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.dropdownPreferenceStyle);
    }

    @Override
    public final void setEntries(CharSequence[] entries) {
        super.setEntries(entries);
        adapter.clear();
        CharSequence[] entryArray = getEntries();
        if (entryArray != null) {
            for (CharSequence entry : entryArray) {
                adapter.add(entry.toString());
            }
        }
    }

    /**
     * Scans from the end, so with duplicate values the last match wins: values a, b, a searched
     * for a give 2. Returns -1 for a null value, no entry values, or no match.
     */
    public final int locateValue(String value) {
        CharSequence[] values = getEntryValues();
        if (value != null && values != null) {
            for (int i = values.length - 1; i >= 0; i--) {
                if (TextUtils.equals(values[i].toString(), value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public final void notifyChanged() {
        super.notifyChanged();
        // adapter is assigned only after the superclass constructor returns, so a call made during
        // construction finds it null.
        BaseAdapter ad = adapter;
        if (ad != null) {
            ad.notifyDataSetChanged();
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        spinner = holder.itemView.findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(selectionListener);
        spinner.setSelection(locateValue(getValue()));

        int index = locateValue(getValue());
        // After each bind checkedPositions holds exactly one index, which is -1 when the value has
        // no entry.
        HashSet positions = adapter.checkedPositions;
        positions.clear();
        positions.add(index);

        super.onBindViewHolder(holder);
    }

    @Override
    public final void onClick() {
        // spinner is set only by onBindViewHolder, so a click before the row is bound would find
        // it null.
        spinner.performClick();
    }
}

/*
 * Holds a set of selected app strings for a dialog-driven preference, mirroring it in the selected
 * field and persisting it as a string set. setSelectedApps is the single path for changes and is
 * used by both initial load and state restore. Each call replaces the whole set, persists it and
 * refreshes the row. The summary comes from a shared provider and may wrap onto a second line.
 */
package com.oblavel.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.AbsSavedState;
import android.widget.TextView;

import androidx.preference.DialogPreference;

import com.oblavel.lockscreen.R;

import java.util.HashSet;
import java.util.Set;

import unnamed.PolymorphicHelper;
import androidx.preference.PreferenceViewHolder;
import unnamed.SelectedAppsState;
import unnamed.StyleableAttributes;

/** @noinspection rawtypes*/
public class MultiAppListPreference extends DialogPreference {
    /**
     * Replaced wholesale by setSelectedApps; duplicates collapse because it is a set.
     */
    public final HashSet selected = new HashSet();
    public boolean persistent = true;

    public MultiAppListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.MULTI_APP_LIST_PREFERENCE, defStyleAttr, defStyleRes);

        // shared summary provider, created on first use
        PolymorphicHelper provider = PolymorphicHelper.primaryInstance;
        if (provider == null) {
            provider = new PolymorphicHelper((byte) 1);
            PolymorphicHelper.primaryInstance = provider;
        }
        setSummaryProvider(provider);

        a.recycle();
    }

    public MultiAppListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MultiAppListPreference(Context context, AttributeSet attrs) {
        this(context, attrs, styleFor(context));
    }

    public MultiAppListPreference(Context context) {
        this(context, null);
    }

    /**
     * Uses the androidx editTextPreferenceStyle when the theme defines it, otherwise the platform
     * attribute.
     */
    private static int styleFor(Context ctx) {
        TypedValue preferenceTheme = new TypedValue();
        Resources.Theme theme = ctx.getTheme();
        theme.resolveAttribute(R.attr.editTextPreferenceStyle, preferenceTheme, true);
        if (preferenceTheme.resourceId != 0)
            return R.attr.editTextPreferenceStyle;
        else
            return android.R.attr.editTextPreferenceStyle;
    }

    /**
     * entries must not be null, since addAll throws on null; onSetInitialValue passes an empty set
     * when nothing is stored.
     */
    public final void setSelectedApps(Set entries) {
        selected.clear();
        selected.addAll(entries);
        persistStringSet(entries);

        notifyChanged();
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView summaryView = (TextView) holder.findViewById(android.R.id.summary);
        if (summaryView != null) {
            // Lets the summary wrap to at most two lines instead of one.
            summaryView.setSingleLine(false);
            summaryView.setMaxLines(2);
        }
    }

    @Override
    public final Object onGetDefaultValue(TypedArray a, int index) {
        // Converts an XML text array to a string set; duplicates collapse and a missing array
        // yields null.
        CharSequence[] values = a.getTextArray(index);
        if (values == null) {
            return null;
        }
        Set<String> result = new HashSet<>();
        for (CharSequence value : values) {
            result.add(value.toString());
        }
        return result;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Only the exact SelectedAppsState class is unwrapped; any other state goes to the
        // superclass unchanged.
        if (!state.getClass().equals(SelectedAppsState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SelectedAppsState wrapper = (SelectedAppsState) state;
        super.onRestoreInstanceState(wrapper.getSuperState());
        setSelectedApps(wrapper.selectedApps);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        final AbsSavedState settings = AbsSavedState.EMPTY_STATE;
        // When persistent, storage holds the set and an empty state is returned; otherwise the
        // live set goes into the wrapper.
        if (isPersistent()) {
            return settings;
        }

        SelectedAppsState wrapper = new SelectedAppsState();
        // The wrapper receives a reference to the selected field itself, not a copy.
        wrapper.selectedApps = selected;
        return wrapper;
    }

    @Override
    public final void onSetInitialValue(Object defaultValue) {
        // A stored set wins over the declared default; if both are absent, an empty set is used.
        Set<String> set = getPersistedStringSet((Set<String>) defaultValue);
        setSelectedApps(set != null ? set : new HashSet<String>());
    }
}

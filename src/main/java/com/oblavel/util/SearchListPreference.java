/*
 * A dialog preference that holds one string value, persists it, and tells dependents and listeners
 * when it changes. Two static maps, shared by all instances, hold entry arrays registered under a
 * key built by StringUtil.combineKey from two strings. The value arrives through onSetInitialValue
 * from storage or the default, or through onRestoreInstanceState for a non-persistent preference.
 * Both paths end in setCurrentValue.
 */
package com.oblavel.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.preference.DialogPreference;

import com.oblavel.lockscreen.R;

import java.util.LinkedHashMap;

import unnamed.SearchListSavedState;
import unnamed.StringUtil;
import unnamed.StyleableAttributes;
import unnamed.SwitchableHelper;

public class SearchListPreference extends DialogPreference {
    /**
     * Static, so arrays registered for a key stay while the class is loaded, and a repeated key
     * replaces the earlier array.
     */
    public static final LinkedHashMap entryListsByKey = new LinkedHashMap();
    public static final LinkedHashMap altEntryListsByKey = new LinkedHashMap();
    public String currentValue;
    /**
     * Lets the first setCurrentValue through even when the new value equals the starting null.
     */
    public boolean valueSet = false;
    public LinkedHashMap lookupCache = null;

    public SearchListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SearchListPreference(Context context) {
        this(context, null);
    }

    @SuppressWarnings("deprecation")
    public SearchListPreference(Context context, AttributeSet attrs) {
        // Resolves the default style attribute from the theme before chaining.
        this(context, attrs, resolveDefaultStyle(context));
    }

    public SearchListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.SEARCH_LIST_ATTRS, defStyleAttr, defStyleRes);
        // Created once and kept in a static field, so all instances share one summary provider.
        SwitchableHelper provider = SwitchableHelper.searchListProvider;
        if (provider == null) {
            provider = new SwitchableHelper((byte) 11);
            SwitchableHelper.searchListProvider = provider;
        }
        setSummaryProvider(provider);
        a.recycle();
    }

    private static int resolveDefaultStyle(Context context) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.editTextPreferenceStyle, tv, true);
        int attrResId = tv.resourceId;
        // If the app attribute does not resolve to a resource in the theme, the platform's
        // editTextPreferenceStyle attribute is used instead.
        return (attrResId == 0) ? android.R.attr.editTextPreferenceStyle : R.attr.editTextPreferenceStyle;
    }

    public static void putEntries(String key, String weatherKey, CharSequence[] entries) {
        entryListsByKey.put(StringUtil.combineKey(key, weatherKey), entries);
    }

    public static void putAltEntries(String key, String weatherKey, CharSequence[] entries) {
        altEntryListsByKey.put(StringUtil.combineKey(key, weatherKey), entries);
    }

    @Override
    @SuppressWarnings("deprecation")
    public final boolean shouldDisableDependents() {
        // A null or empty value disables dependent preferences, and so does any rule from the
        // superclass.
        return TextUtils.isEmpty(currentValue) || super.shouldDisableDependents();
    }

    public final void setCurrentValue(final String newValue) {
        // TextUtils.equals treats two nulls as equal, so null to null counts as unchanged.
        final boolean changed = !TextUtils.equals(currentValue, newValue);
        // Runs when the value changed or on the first call, so the first value is always persisted
        // and checked against dependents.
        if (changed || !valueSet) {
            // Blocking is sampled before and after the assignment so dependents are told only when
            // it flips, for example from "" to "x".
            final boolean wasBlocking = shouldDisableDependents();
            currentValue = newValue;
            valueSet = true;
            persistString(newValue);
            final boolean isBlocking = shouldDisableDependents();
            if (isBlocking != wasBlocking) {
                notifyDependencyChange(isBlocking);
            }
            // On a first call with an unchanged value, the value is persisted but no change is
            // announced.
            if (changed) {
                notifyChanged();
            }
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public final Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onRestoreInstanceState(Parcelable state) {
        // The class must match exactly; any other state goes to the superclass unchanged.
        if (!state.getClass().equals(SearchListSavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SearchListSavedState myState = (SearchListSavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        setCurrentValue(myState.value);
    }

    @Override
    @SuppressWarnings("deprecation")
    public final Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        if (isPersistent()) {
            // No need to save instance state since it's persistent
            return superState;
        }
        final SearchListSavedState myState = new SearchListSavedState();
        myState.value = currentValue;
        return myState;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onSetInitialValue(Object defaultValue) {
        // Reads the stored string and falls back to the default from onGetDefaultValue, which is
        // null when XML gives none.
        setCurrentValue(getPersistedString((String) defaultValue));
    }
}

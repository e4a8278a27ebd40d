/*
 * Keeps a format string as a dialog preference. setFormat stores and persists it, updates
 * dependents when it turns empty or non-empty, and redraws on every call. The first value comes
 * from storage or the XML default. When the preference is not persistent, the string is carried
 * across configuration changes in a ParcelableItem's message field.
 */
package com.oblavel.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.AbsSavedState;

import androidx.preference.DialogPreference;

import com.oblavel.lockscreen.R;

import unnamed.ParcelableItem;
import unnamed.PreferenceSummaryProvider;
import unnamed.StyleableAttributes;

public class CustomFormatPreference extends DialogPreference {
    public String format;

    public CustomFormatPreference(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomFormatPreference(Context context, AttributeSet attrs) {
        this(context, attrs, resolveEditTextStyle(context));
    }

    public CustomFormatPreference(Context context) {
        this(context, null);
    }

    private static int resolveEditTextStyle(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.editTextPreferenceStyle, value, true);
        return value.resourceId == 0 ? android.R.attr.editTextPreferenceStyle : R.attr.editTextPreferenceStyle;
    }

    public CustomFormatPreference(Context context, AttributeSet attrs,
                                  int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.styleableText, defStyleAttr, defStyleRes);

        // Lazily creates one summary provider and shares it through a static field with every
        // later instance.
        PreferenceSummaryProvider sInstance = PreferenceSummaryProvider.byteInstance;
        if (sInstance == null) {
            sInstance = new PreferenceSummaryProvider((byte) 10);
            PreferenceSummaryProvider.byteInstance = sInstance;
        }
        setSummaryProvider(sInstance);
        a.recycle();
    }

    @Override
    public final boolean shouldDisableDependents() {
        // A null or empty format disables dependents.
        return TextUtils.isEmpty(format) || super.shouldDisableDependents();
    }

    public final void setFormat(String text) {
        // Blocking state is sampled before and after the assignment, so dependents hear only about
        // a change, for example "" to "%d" going from blocking to not blocking.
        final boolean wasBlocking = shouldDisableDependents();
        format = text;
        persistString(text);
        final boolean isBlocking = shouldDisableDependents();
        if (isBlocking != wasBlocking) {
            notifyDependencyChange(isBlocking);
        }
        // Runs even when the text is unchanged, so each call refreshes the row.
        notifyChanged();
    }

    @Override
    public final Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    public final void onSetInitialValue(Object defaultValue) {
        // Uses the stored string when one exists, otherwise the XML default, which may be null.
        setFormat(getPersistedString((String) defaultValue));
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        final AbsSavedState emptyState = AbsSavedState.EMPTY_STATE;
        // Persistent values come back from storage, so nothing has to be parcelled.
        if (isPersistent()) {
            // No need to save instance state since it's persistent
            return emptyState;
        }

        final ParcelableItem myState = new ParcelableItem();

        myState.message = format;
        return myState;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Matched by exact class; other states are handed to the superclass as they are.
        if (!state.getClass().equals(ParcelableItem.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }

        ParcelableItem parcelable = (ParcelableItem) state;
        super.onRestoreInstanceState(parcelable.getSuperState());

        // Re-applying through setFormat persists the restored text and updates dependents.
        setFormat(parcelable.message);
    }
}

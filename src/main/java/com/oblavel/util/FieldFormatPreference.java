/*
 * Stores a single text value for a dialog-driven preference, persisting it and disabling dependent
 * preferences whenever the text is empty. updateText is the one path that changes the value.
 * Restore, initial load and outside callers all pass through it, so persistence, dependency
 * notification and row refresh stay in step. When the preference is not persistent, the text
 * survives configuration changes through a LabelParcelable wrapper instead.
 */
package com.oblavel.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.AbsSavedState;

import androidx.preference.DialogPreference;

import com.oblavel.lockscreen.R;

import unnamed.LabelParcelable;
import unnamed.PreferenceSummaryProvider;
import unnamed.StyleableAttributes;

/** @noinspection unused*/
public class FieldFormatPreference extends DialogPreference {
    public String value;

    public FieldFormatPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.FIELD_FORMAT_PREFERENCE, defStyleAttr, defStyleRes);

        // shared summary provider, created on first use
        PreferenceSummaryProvider provider = PreferenceSummaryProvider.shortInstance;
        if (provider == null) {
            provider = new PreferenceSummaryProvider((byte) 21);
            PreferenceSummaryProvider.shortInstance = provider;
        }
        setSummaryProvider(provider);

        a.recycle();
    }

    public FieldFormatPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FieldFormatPreference(Context context, AttributeSet attrs) {
        this(context, attrs, styleFor(context));
    }

    public FieldFormatPreference(Context context) {
        this(context, null);
    }

    /**
     * Picks the androidx editTextPreferenceStyle when the theme defines it, otherwise the platform
     * attribute, so a default style still resolves under themes lacking the androidx attribute.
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

    @Override
    public final boolean shouldDisableDependents() {
        // Empty or null text counts as blocking, in addition to the superclass condition of the
        // preference being disabled.
        return TextUtils.isEmpty(value) || super.shouldDisableDependents();
    }

    public final void updateText(String text) {
        // Blocking state is sampled before and after the change so dependents are told only on a
        // transition: going from empty to abc flips true to false and sends one notification,
        // while abc to xyz sends none.
        boolean wasBlocking = shouldDisableDependents();
        value = text;
        persistString(text);

        boolean isBlocking = shouldDisableDependents();
        if (isBlocking != wasBlocking) {
            notifyDependencyChange(isBlocking);
        }

        notifyChanged();
    }

    @Override
    public final Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Only the exact LabelParcelable class is unwrapped; any other state, including a
        // subclass, goes straight to the superclass.
        if (!state.getClass().equals(LabelParcelable.class)) {
            super.onRestoreInstanceState(state);
            return;
        }
        LabelParcelable wrapper = (LabelParcelable) state;
        super.onRestoreInstanceState(wrapper.getSuperState());
        updateText(wrapper.label);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        final AbsSavedState settings = AbsSavedState.EMPTY_STATE;
        // When persistent, the stored text is what survives and an empty state is returned;
        // otherwise the current text is carried in the wrapper.
        if (isPersistent()) {
            return settings;
        }

        LabelParcelable wrapper = new LabelParcelable();
        wrapper.label = value;
        return wrapper;
    }

    @Override
    public final void onSetInitialValue(Object defaultValue) {
        // The persisted string wins; defaultValue, a String from onGetDefaultValue, is used only
        // when nothing is stored.
        String value = getPersistedString((String)defaultValue);
        updateText(value);
    }
}

/*
 * Holds a free-text setting inside a dialog preference. setText stores and persists the string,
 * updates dependents when it becomes empty or non-empty, and always redraws. The initial value is
 * the persisted string, falling back to the XML default. Non-persistent preferences carry the text
 * across configuration changes in a ParcelableAutoText.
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

import unnamed.NodeHelper;
import unnamed.ParcelableAutoText;
import unnamed.StyleableAttributes;
import unnamed.TextCompleter;

public class AutoCompleteTextPreference extends DialogPreference {
    public String text;

    public TextCompleter completer;
    public String hintText;
    public String lastText;
    public String pendingText;

    public AutoCompleteTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AutoCompleteTextPreference(Context context, AttributeSet attrs) {
        this(context, attrs, resolveEditTextStyle(context));
    }

    public AutoCompleteTextPreference(Context context) {
        this(context, null);
    }

    private static int resolveEditTextStyle(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.editTextPreferenceStyle, value, true);
        return value.resourceId == 0 ? android.R.attr.editTextPreferenceStyle : R.attr.editTextPreferenceStyle;
    }

    public AutoCompleteTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.styleableText, defStyleAttr, defStyleRes);

        // The summary provider is created once and kept in a static field shared by all instances.
        NodeHelper sInstance = NodeHelper.textInstance;
        if (sInstance == null) {
            sInstance = new NodeHelper((byte) 2);
            NodeHelper.textInstance = sInstance;
        }
        setSummaryProvider(sInstance);

        a.recycle();
    }

    @Override
    public final boolean shouldDisableDependents() {
        // Null and empty text both count as blocking, so dependents stay disabled until some text
        // is entered.
        return TextUtils.isEmpty(text) || super.shouldDisableDependents();
    }

    public final void setText(String text) {
        // Every call persists and calls notifyChanged, even when the text is unchanged. Only the
        // dependency notification is limited to an actual change in blocking state.
        final boolean wasBlocking = shouldDisableDependents();
        this.text = text;
        persistString(text);
        final boolean isBlocking = shouldDisableDependents();
        if (isBlocking != wasBlocking) {
            notifyDependencyChange(isBlocking);
        }
        notifyChanged();
    }

    @Override
    public final Object onGetDefaultValue(TypedArray a, int index) {
        // Returns null when the XML gives no default; getPersistedString then falls back to null.
        return a.getString(index);
    }

    @Override
    public final void onSetInitialValue(Object defaultValue) {
        setText(getPersistedString((String) defaultValue));
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        final AbsSavedState emptyState = AbsSavedState.EMPTY_STATE;
        // A persistent preference is restored from storage, so an empty state is enough here; the
        // superclass result is computed but not returned.
        if (isPersistent()) {
            // No need to save instance state since it's persistent
            return emptyState;
        }

        final ParcelableAutoText myState = new ParcelableAutoText();
        myState.text = text;
        return myState;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Only an exact ParcelableAutoText is unpacked; other states go straight to the
        // superclass.
        if (!state.getClass().equals(ParcelableAutoText.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }

        ParcelableAutoText parcelable = (ParcelableAutoText) state;
        super.onRestoreInstanceState(parcelable.getSuperState());
        setText(parcelable.text);
    }

}

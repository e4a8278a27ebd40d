/*
 * Wraps a string setting in a dialog preference whose stored value can be paired with a display
 * name. Callers fill the static nameByKey map through registerName. Each time setValue applies a
 * value, it persists the value and, if the map has a name for it, also saves that name under the
 * preference key plus "_name". An empty value disables dependent preferences. Instance state is
 * parcelled only when the preference is not persistent, and restoring it goes back through
 * setValue.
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

import java.util.LinkedHashMap;

import unnamed.NodeHelper;
import unnamed.ParcelableText;
import unnamed.StyleableAttributes;

public class AppListPreference extends DialogPreference {
    public String value;
    /*
     * Whether a value has been applied yet; the first value is always
     * persisted.
     */
    public boolean valueSet = false;

    /**
     * Shared by every instance for the life of the process. A later registerName with the same key
     * replaces the earlier name.
     */
    public static final LinkedHashMap<String, String> nameByKey = new LinkedHashMap<>();

    public AppListPreference(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AppListPreference(Context context, AttributeSet attrs) {
        this(context, attrs, resolveEditTextStyle(context));
    }

    public AppListPreference(Context context) {
        this(context, null);
    }

    private static int resolveEditTextStyle(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.editTextPreferenceStyle, value, true);
        // A zero resourceId means the theme does not define the app's attribute, so the
        // framework's editTextPreferenceStyle is used as the default style instead.
        return value.resourceId == 0 ? android.R.attr.editTextPreferenceStyle : R.attr.editTextPreferenceStyle;
    }

    public AppListPreference(Context context, AttributeSet attrs,
                             int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.styleableList, defStyleAttr, defStyleRes);

        // One summary provider is built lazily and shared through a static field by all instances
        // of this class.
        NodeHelper found = NodeHelper.listInstance;
        if (found == null) {
            found = new NodeHelper((byte) 1);
            NodeHelper.listInstance = found;
        }
        setSummaryProvider(found);
        a.recycle();
    }

    public static void registerName(String key, String name) {
        nameByKey.put(key, name);
    }

    @Override
    public final boolean shouldDisableDependents() {
        return TextUtils.isEmpty(value) || super.shouldDisableDependents();
    }

    public final void setValue(String value) {
        final boolean changed = !TextUtils.equals(this.value, value);
        // The valueSet check lets the first call persist and publish even an unchanged value, for
        // example null to null when nothing was stored yet.
        if (changed || !valueSet) {
            // Blocking state is read before and after the assignment, so dependents are notified
            // only on a transition, such as "" to "abc" going from blocking to not blocking.
            final boolean wasBlocking = shouldDisableDependents();
            this.value = value;
            valueSet = true;
            persistString(value);
            final boolean isBlocking = shouldDisableDependents();
            if (isBlocking != wasBlocking) {
                notifyDependencyChange(isBlocking);
            }
            String name = nameByKey.get(this.value);
            if (name != null) {
                // For example, key "app" with a registered name "Clock" for the new value writes
                // "app_name" = "Clock", and commit writes it synchronously. An unregistered value
                // leaves any older name in place.
                getSharedPreferences().edit().putString(getKey() + "_name", name).commit();
            }
            if (changed) {
                notifyChanged();
            }
        }
    }

    @Override
    public final Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    public final void onSetInitialValue(Object defaultValue) {
        setValue(getPersistedString((String) defaultValue));
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        final AbsSavedState emptyState = AbsSavedState.EMPTY_STATE;
        if (isPersistent()) {
            // No need to save instance state since it's persistent
            return emptyState;
        }

        final ParcelableText myState = new ParcelableText();
        myState.text = value;
        return myState;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // The class is compared exactly, so a subclass of ParcelableText or any other state goes
        // to the superclass unchanged.
        if (!state.getClass().equals(ParcelableText.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }
        ParcelableText parcelable = (ParcelableText) state;
        super.onRestoreInstanceState(parcelable.getSuperState());
        setValue(parcelable.text);
    }

}

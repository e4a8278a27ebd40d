/*
 * Dialog preference that keeps a title, a content string and a highlight flag, persisted together
 * as one "content|title|Y" or "content|title|N" string. setValues is the single write path: it
 * stores the fields, persists the joined string, tells dependents when the title becomes empty or
 * non-empty, and refreshes the summary. Instance state is saved only when the preference is not
 * persistent.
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

import unnamed.PolymorphicHelper;
import unnamed.StyleableAttributes;
import unnamed.TextPreferenceSavedState;

/**
 * Dialog preference holding a title, a content text and a highlight flag
 */
public class TitleContentTextPreference extends DialogPreference {
  public String title = "";
  public String content = "";
  public boolean highlighted = false;

  @SuppressWarnings("unused")
  public TitleContentTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    // The styled attributes are obtained and recycled without any value being read.
    TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.attrs, defStyleAttr, defStyleRes);
    // Every instance shares one summary provider, created on first use and cached in a static
    // field.
    PolymorphicHelper provider = PolymorphicHelper.secondaryInstance;
    if (provider == null) {
      provider = new PolymorphicHelper((byte) 16);
      PolymorphicHelper.secondaryInstance = provider;
    }
    setSummaryProvider(provider);
    a.recycle();
  }

  @SuppressWarnings("unused")
  public TitleContentTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  @SuppressWarnings("unused")
  public TitleContentTextPreference(Context context, AttributeSet attrs) {
    this(context, attrs, resolveEditTextStyle(context));
  }

  @SuppressWarnings("unused")
  public TitleContentTextPreference(Context context) {
    this(context, null);
  }

  private static int resolveEditTextStyle(Context context) {
    TypedValue typedValue = new TypedValue();    // Resolve preferenceStyle from default theme
    context.getTheme().resolveAttribute(R.attr.editTextPreferenceStyle, typedValue, true);
    // Uses the app's editTextPreferenceStyle attribute when the theme resolves it to a resource,
    // and the platform attribute otherwise.
    return typedValue.resourceId
            != 0 ? R.attr.editTextPreferenceStyle :
            android.R.attr.editTextPreferenceStyle;
  }

  @Override
  public final Object onGetDefaultValue(TypedArray a, int index) {
    return a.getString(index);
  }

  @Override
  public final void onSetInitialValue(Object defaultValue) {
    // Content, title and highlight flag are read back from the stored "content|title|Y" form; a
    // value without that form goes into a single field.
    String value = getPersistedString((String) defaultValue);
    // "hello|My note|Y" gives content "hello", title "My note" and highlight on. "abc|def" has
    // only one bar, so first equals last and the whole string becomes the title.
    int first = value == null ? -1 : value.indexOf('|');
    int last = value == null ? -1 : value.lastIndexOf('|');
    if (first >= 0 && last > first) {
      setValues(value.substring(0, first), value.substring(first + 1, last),
          "Y".equals(value.substring(last + 1)));
      return;
    }
    setValues("", value, false);
  }

  @Override
  public final boolean shouldDisableDependents() {
    // Dependents are disabled while the title is empty
    return TextUtils.isEmpty(title) || super.shouldDisableDependents();
  }

  @Override
  public final void onRestoreInstanceState(Parcelable state) {
    // The exact class is compared, so only this saved state type carries the fields, and any other
    // state goes straight to the superclass.
    if (!state.getClass().equals(TextPreferenceSavedState.class)) {
      // Didn't save state for us in onSaveInstanceState
      super.onRestoreInstanceState(state);
      return;
    }
    TextPreferenceSavedState myState = (TextPreferenceSavedState) state;
    super.onRestoreInstanceState(myState.getSuperState());
    setValues(myState.first, myState.second, myState.highlighted);
  }

  @Override
  public final Parcelable onSaveInstanceState() {
    super.onSaveInstanceState();
    if (isPersistent()) {
      // No need to save instance state since it's persistent
      return AbsSavedState.EMPTY_STATE;
    }
    final TextPreferenceSavedState myState = new TextPreferenceSavedState();
    myState.first = content;
    myState.second = title;
    myState.highlighted = highlighted;
    return myState;
  }

  public final void setValues(String title, String content, boolean highlight) {
    boolean wasBlocking = shouldDisableDependents();
    // The first argument is stored as content and the second as title. Callers and the persisted
    // order follow this, so a save and restore round trip keeps each field in place.
    this.content = title;
    this.title = content;
    this.highlighted = highlight;
    persistString(this.content + "|" + this.title + "|" + (this.highlighted ? "Y":"N"));

    boolean isBlocking = shouldDisableDependents();
    // Dependents are notified only when the empty-title state actually flips, comparing the check
    // made before and after the assignment.
    if (isBlocking != wasBlocking) {
      notifyDependencyChange(isBlocking);
    }
    notifyChanged();
  }

}

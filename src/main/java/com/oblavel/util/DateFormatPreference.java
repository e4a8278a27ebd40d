package com.oblavel.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.preference.DialogPreference;

import d1.DateFormatFactory;

import h1.DateFormatStyleable;

import n1.DateFormatSavedState;

public class DateFormatPreference extends DialogPreference
{
	public DateFormatPreference(
		final Context context)
	{
		this(context, null);
	}

	public DateFormatPreference(
		final Context context,
		final AttributeSet attrs)
	{
		this(context, attrs, getDefaultStyle(context));
	}

	public DateFormatPreference(
		final Context context,
		final AttributeSet attrs,
		final int defStyleAttr)
	{
		this(context, attrs, defStyleAttr, 0);
	}

	public DateFormatPreference(
		final Context context,
		final AttributeSet attrs,
		final int defStyleAttr,
		final int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);

		final var a = context.obtainStyledAttributes(attrs, DateFormatStyleable.attrs,
			defStyleAttr, defStyleRes);

		// One summary provider is shared by every instance of this preference; only the first
		// construction creates it.
		if (DateFormatFactory.instance == null)
			DateFormatFactory.instance = new DateFormatFactory(7);
		setSummaryProvider(DateFormatFactory.instance);

		a.recycle();
	}

	// Falls back to the edit text preference style when the theme defines none
	private static int getDefaultStyle(
		final Context context)
	{
		final var tv = new TypedValue();
		context.getTheme().resolveAttribute(2130969033, tv,
			true);
		return ((tv.resourceId == 0) ? android.R.attr.editTextPreferenceStyle
			: 2130969033);
	}

	public String format;

	@Override
	public final boolean shouldDisableDependents()
	{
		// A null or empty format disables dependent preferences, as does anything the base class
		// reports.
		return (TextUtils.isEmpty(format)
			|| super.shouldDisableDependents());
	}

	public final void setFormat(
		final String format)
	{
		// Capture the disable state before changing the format so dependents are notified only
		// when that state actually flips.
		final var wasEnabled = shouldDisableDependents();

		this.format = format;
		persistString(format);

		final var isEnabled = shouldDisableDependents();
		if (isEnabled != wasEnabled)
			notifyDependencyChange(isEnabled);

		notifyChanged();
	}

	@Override
	public final Object onGetDefaultValue(
		final TypedArray a,
		final int index)
	{
		return a.getString(index);
	}

	@Override
	public final void onSetInitialValue(
		final Object defaultValue)
	{
		// The persisted string wins over the default, which is null when no default attribute was
		// given.
		setFormat(
			getPersistedString((String)defaultValue));
	}

	@Override
	public final void onRestoreInstanceState(
		final Parcelable state)
	{
		if (!state.getClass()
			.equals(DateFormatSavedState.class))
		{ // Didn't save state for us in onSaveInstanceState
			super.onRestoreInstanceState(state);

			return;
		}

		// Restore the instance state
		final var myState = (DateFormatSavedState)state;
		// Base state is restored before the format so setFormat runs on a restored preference.
		super.onRestoreInstanceState(myState.getSuperState());
		setFormat(myState.format);
	}

	@Override
	public final Parcelable onSaveInstanceState()
	{
		/*
		 * Suppose a client uses this preference type without persisting.
		 * We must save the instance state so it is able to, for example, survive
		 * orientation changes.
		 */
		final var superState = super.onSaveInstanceState();
		// Persistent preferences return the plain base state, so restore takes the fallback branch
		// below.
		if (isPersistent())
			// It's already persisted
			return superState;

		// Create instance of custom saved state
		final var myState = new DateFormatSavedState(superState);
		// Set the state's value with the class member that holds
		// current setting value
		myState.format = format;

		return myState;
	}
}

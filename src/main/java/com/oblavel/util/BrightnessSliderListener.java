package com.oblavel.util;

import android.content.SharedPreferences;

import com.google.android.material.slider.Slider;


/**
 * Slider listener for setting brightness.
 */
public final class BrightnessSliderListener
        implements Slider.OnChangeListener {

    /**
     * Associated {@link DialogFragment}.
     */
    public final ResourceListPreference.ResourceListDialogFragment owner;

    /**
     * Constructor.
     *
     * @param myOwner  owner of the instance
     */
    public BrightnessSliderListener(
            final ResourceListPreference.ResourceListDialogFragment myOwner) {
        this.owner = myOwner;
    }

    /**
     * Apply the new slider value.
     *
     * @param yData The slider.
     * @param value float
     * @param fromUser Did the event occur because of an event.
     */
    @Override
    public void onValueChange(final Slider yData, final float value,
                              final boolean fromUser) {
        // The slider must be a Slider, or the cast throws.
        Slider slider = (Slider) yData;
        applyBrightness(value, fromUser);
    }

    /**
     * Runs on every value change, whether or not it came from the user.
     */
    public void applyBrightness(final float value, final boolean fromUser) {
        SharedPreferences prefs = this.owner
                .getPreference().getSharedPreferences();
        // The float is truncated toward zero, so 49.9 is saved as 49. apply() writes in the
        // background.
        prefs.edit().putInt("wallpaper_brightness", (int) value).apply();
        // The list is redrawn so the previews use the new brightness.
        this.owner.listAdapter.notifyDataSetChanged();
    }
}

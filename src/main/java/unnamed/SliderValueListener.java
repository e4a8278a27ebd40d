/*
 * Mirrors each slider move into label and saves changes made by the user to the preference's key,
 * updating its value only when the change listener accepts them.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.oblavel.util.SliderPreference;

/** Shows and saves the value of a {@link SliderPreference} as its slider moves. */
public final class SliderValueListener implements Slider.OnChangeListener {

    public final SliderPreference preference;
    public final TextView label;
    public final byte kind;

    public SliderValueListener(SliderPreference preference, TextView label, byte kind) {
        this.preference = preference;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        int v = (int) value;
        this.label.setText(String.valueOf(v));
        // Moves made in code and repeats of the stored value are shown but not saved, so setting
        // the slider from the saved value writes nothing back.
        if (!fromUser || v == this.preference.value) {
            return;
        }
        SharedPreferences prefs = this.preference.getSharedPreferences();
        // A rejected change leaves value and storage as they were, and without shared preferences
        // nothing is saved.
        if (prefs != null && this.preference.callChangeListener(v)) {
            this.preference.value = v;
            prefs.edit().putInt(this.preference.getKey(), v).apply();
        }
    }
}

package unnamed;

import android.content.SharedPreferences;

import com.google.android.material.slider.Slider;
import com.oblavel.lockscreen.TransportationFragment;
import com.oblavel.util.FontSliderPreference;

/**
 * Saves a slider's value when the finger lifts. Kind 0: the value of a
 * {@link FontSliderPreference} (which is marked as tracking while the finger is down); kind 1:
 * the station search radius ("station_distance_radius") of the {@link TransportationFragment},
 * whose stop list is then reloaded.
 */
public final class SliderTouchListener implements Slider.OnSliderTouchListener {

    public final Object owner;
    public final byte kind;

    public SliderTouchListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Writes the preference's value if its change listener accepts it. */
    public static void persist(FontSliderPreference preference) {
        Integer value = preference.value;
        SharedPreferences prefs = preference.getSharedPreferences();
        if (prefs != null && preference.callChangeListener(value)) {
            prefs.edit().putInt(preference.getKey(), value).apply();
        }
    }

    @Override
    public void onStartTrackingTouch(Slider slider) {
        if (this.kind == 0) {
            ((FontSliderPreference) this.owner).tracking = true;
        }
    }

    @Override
    public void onStopTrackingTouch(Slider slider) {
        if (this.kind == 0) {
            FontSliderPreference preference = (FontSliderPreference) this.owner;
            preference.tracking = false;
            preference.value = (int) slider.getValue();
            persist(preference);
        } else {
            TransportationFragment fragment = (TransportationFragment) this.owner;
            fragment.preferences.edit().putInt("station_distance_radius", (int) slider.getValue()).apply();
            fragment.loadNearbyStops(true);
        }
    }
}

package unnamed;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.oblavel.lockscreen.TransportationFragment;

/**
 * The checkbox beside the distance slider: unchecked lists stops at any distance (the slider and
 * its label are disabled), checked limits them to the slider's radius. The stops are reloaded.
 */
public final class DistanceToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final TransportationFragment fragment;
    public final TextView label;

    public DistanceToggleListener(TransportationFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.fragment.distanceSlider.setEnabled(isChecked);
        this.label.setEnabled(isChecked);
        this.fragment.loadNearbyStops(true);
    }
}

/*
 * Turns a spinner selection into a preference value. The position indexes the preference's entry
 * values, and the value is stored only if it differs from the current one and the change listener
 * accepts it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.oblavel.util.HighlightedDropDownPreference;

/** Stores the entry picked in a drop-down preference's spinner, if its listeners accept it. */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final HighlightedDropDownPreference preference;
    public final byte kind;

    public SpinnerSelectionListener(HighlightedDropDownPreference preference, byte kind) {
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CharSequence[] values = this.preference.getEntryValues();
        // Negative or out-of-range positions, and a preference without entry values, are ignored.
        if (position < 0 || values == null || position >= values.length) {
            return;
        }
        String value = values[position].toString();
        // Skipping an unchanged value keeps re-selection of the current item from calling the
        // change listener.
        if (!value.equals(this.preference.getValue()) && this.preference.callChangeListener(value)) {
            this.preference.setValue(value);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

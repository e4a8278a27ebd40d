/*
 * Handles a tap in the location search results. It takes the tapped entry from the dialog's
 * results, stores it as the selected location, shows it, and enables the clear button when the
 * dialog has one.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** Picks the tapped search result as the dialog's location. */
public final class LocationClickListener implements AdapterView.OnItemClickListener {

    public final LocationSearchDialog dialog;

    public LocationClickListener(LocationSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the dialog's results list directly, so the list on screen must
        // follow its order; a non-LocationInfo entry would fail the cast.
        LocationInfo location = (LocationInfo) this.dialog.results.get(position);
        this.dialog.selectedLocation = location;
        this.dialog.showSelectedLocation(location);
        if (this.dialog.clearButton != null) {
            this.dialog.clearButton.setEnabled(true);
        }
    }
}

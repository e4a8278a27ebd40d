package unnamed;

import android.database.DataSetObserver;

/**
 * Watches the time-zone list: after each change (e.g. filtering) the row of the current zone is
 * checked again.
 */
public final class ZoneDataObserver extends DataSetObserver {
    public final TimeZonePreferenceDialog dialog;
    public final byte kind;

    public ZoneDataObserver(TimeZonePreferenceDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onChanged() {
        TimeZonePreferenceDialog d = this.dialog;
        if (d.adapter == null || d.listView == null) {
            return;
        }
        d.listView.clearChoices();
        int index = d.adapter.indexOfValue(d.adapter.value);
        d.selectedIndex = index;
        if (index >= 0) {
            d.listView.setItemChecked(index, true);
        }
    }
}

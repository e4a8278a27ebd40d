/*
 * Sends each text change and each submit from a SearchView to the filter of one list adapter,
 * chosen by kind: 0 uses the adapter of an AppListDialogFragment, 1 that of a
 * TimeZonePreferenceDialog, and any other value that of an AppFilterFragment. owner must have the
 * type its kind expects, or the cast throws ClassCastException.
 */
package unnamed;

import android.widget.SearchView;

/**
 * Search box of the list dialogs: each change filters the list (kind 0 the app choice list, 1 the
 * time-zone list, 2 the multi-app filter list).
 */
public final class QueryListener implements SearchView.OnQueryTextListener {
    public final Object owner;
    public final byte kind;

    public QueryListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Returning true reports the event as handled, so the SearchView does not run its own submit
     * action.
     */
    @Override
    public final boolean onQueryTextSubmit(String query) {
        filter(query);
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        filter(newText);
        return true;
    }

    private void filter(String text) {
        switch (kind) {
            case 0: {
                AppChoiceAdapter adapter = ((AppListDialogFragment) owner).adapter;
                // The adapter is null until the list exists, and text typed before then is ignored
                // here.
                if (adapter != null) adapter.getFilter().filter(text);
                return;
            }
            case 1: {
                TimeZonePreferenceDialog dialog = (TimeZonePreferenceDialog) owner;
                if (dialog.adapter != null) dialog.adapter.getFilter().filter(text);
                return;
            }
            default: {
                AppListAdapter adapter = ((AppFilterFragment) owner).adapter;
                if (adapter != null) adapter.getFilter().filter(text);
            }
        }
    }
}

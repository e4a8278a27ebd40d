package unnamed;

import android.database.DataSetObserver;

/**
 * Watches the app choice list: after each change (e.g. filtering) the row of the current value is
 * checked again.
 */
public final class AppListDataObserver extends DataSetObserver {
    public final AppListDialogFragment fragment;
    public final byte kind;

    public AppListDataObserver(AppListDialogFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged() {
        AppListDialogFragment f = this.fragment;
        if (f.adapter == null || f.appListView == null) return;
        f.appListView.clearChoices();
        int index = f.adapter.indexOfValue(f.adapter.value);
        f.selectedIndex = index;
        if (index >= 0) f.appListView.setItemChecked(index, true);
    }
}

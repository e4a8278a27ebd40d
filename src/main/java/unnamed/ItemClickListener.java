package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.oblavel.lockscreen.R;

/**
 * Item click of the multi-app filter list (kind 1): toggles the app in the selection. Without a
 * purchase at most FREE_SELECTION_LIMIT apps can be selected; beyond that a message offers the
 * purchase screen.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public static final int FREE_SELECTION_LIMIT = 5;

    public final Object source;
    public final AlertDialog2 dialog;
    public final byte kind;

    public ItemClickListener(Object source, AlertDialog2 dialog, byte kind) {
        this.source = source;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppFilterFragment fragment = (AppFilterFragment) source;
        String packageName = (String) parent.getItemAtPosition(position);
        if (fragment.selectedPackages.contains(packageName)) {
            fragment.selectedPackages.remove(packageName);
        } else {
            if (fragment.selectedPackages.size() >= FREE_SELECTION_LIMIT && !CommonUtils.hasPurchaseToken(view.getContext())) {
                fragment.appList.setItemChecked(position, false);
                MessageBar bar = MessageBar.make(fragment.appList, R.string.pro_version_feature, 5000);
                bar.setAction(R.string.purchase_detail, new RouteClickHandler(this, dialog, (byte) 4));
                bar.show();
                return;
            }
            fragment.selectedPackages.add(packageName);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}

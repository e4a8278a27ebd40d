/*
 * Shows a full-screen dialog that lists every launcher activity, so the user can pick apps for a
 * multi-app preference and choose include or exclude mode. onCreate copies the preference's
 * selection into a working set. onViewCreated builds the app rows with selected apps first, groups
 * them by package and passes everything to AppListAdapter. List clicks, search queries and radio
 * changes go to small listener objects built with this fragment. onDialogClosed writes back only
 * when the dialog is confirmed; cancelling discards the working set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;

import com.oblavel.lockscreen.R;
import com.oblavel.util.MultiAppListPreference;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class AppFilterFragment extends BaseDialogFragment {

    /**
     * Working copy of the selected package names. The same instance is passed to the adapter, so
     * the list and onDialogClosed act on one set.
     */
    public final HashSet selectedPackages = new HashSet();
    public SearchView searchView;
    public ListView appList;
    public Button confirmButton = null;
    public Button cancelButton = null;
    public AppListAdapter adapter = null;
    public RadioButton includeRadio;
    public RadioButton excludeRadio;
    public SharedPreferences prefs = null;
    public boolean showColor = false;
    public ArrayList appItems = null;

    /**
     * Maps each package name to the list of its row positions in appItems. A package with two
     * launcher activities at rows 3 and 4 maps to [3, 4]. Insertion order sets the order of
     * packageNames given to the adapter.
     */
    public final LinkedHashMap packageIndex = new LinkedHashMap();

    /**
     * Stores the key and the show_color flag in the arguments; onViewCreated reads show_color
     * back. The capacity 1 given to Bundle is only a hint, and the bundle grows to hold both
     * entries.
     */
    public static AppFilterFragment newInstance(String key, boolean showColor) {
        AppFilterFragment fragment = new AppFilterFragment();

        Bundle args = new Bundle(1);
        args.putString("key", key);
        args.putBoolean("show_color", showColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MultiAppListPreference tempPref = (MultiAppListPreference) getPreference();
        // This works on a separate set, so the preference is only changed in onDialogClosed when
        // confirmed.
        selectedPackages.addAll(tempPref.selected);
        Objects.toString(selectedPackages);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        dialog.getWindow().setLayout(-1, -1);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog2 dialog = (AlertDialog2) super.onCreateDialog(savedInstanceState);
        // appList must already be assigned by onViewCreated at this point, or this call throws on
        // null.
        appList.setOnItemClickListener(new ItemClickListener(this, dialog, (byte) 1));
        dialog.setOnShowListener(new ShowListener(this, (byte) 1));
        return dialog;
    }

    @Override
    public final void onViewCreated(View fragmentView) {
        super.onViewCreated(fragmentView);
        boolean invertSelection = false;
        prefs = AppPreferences.getDefaultPreferences(getContext());
        Bundle args = requireArguments();
        showColor = args.getBoolean("show_color");
        searchView = fragmentView.findViewById(R.id.SearchApp);
        searchView.setQueryHint(getString(R.string.search_app_name));
        includeRadio = (RadioButton) fragmentView.findViewById(R.id.radio_include_filter);
        excludeRadio = (RadioButton) fragmentView.findViewById(R.id.radio_exclude_filter);
        // Without a purchase token the exclude option is disabled and its label gets a leading
        // symbol. It can still appear checked below if the stored mode is exclude.
        if (!CommonUtils.hasPurchaseToken(getContext())) {
            excludeRadio.setEnabled(false);
            excludeRadio.setText("\uD83D\uDD12" + getString(R.string.exclude_filter));
        }

        MultiAppListPreference thePref = (MultiAppListPreference) getPreference();
        // true means include mode. For the notification filter key, the stored
        // trigger_include_filter value replaces the preference's flag and defaults to true.
        boolean checkedState = thePref.persistent;
        if ("filter_notification_set".equals(getPreference().getKey())) {
            SharedPreferences prefs = getPreference().getSharedPreferences();
            checkedState = prefs.getBoolean("trigger_include_filter", true);
        }
        includeRadio.setChecked(checkedState);
        excludeRadio.setChecked(!checkedState);
        RadioGroup filterGroup = (RadioGroup) fragmentView.findViewById(R.id.filter_radio_group);
        filterGroup.setOnCheckedChangeListener(new FilterCheckListener(this, (byte) 0));
        appList = (ListView) fragmentView.findViewById(R.id.AppListView);
        // 2 is CHOICE_MODE_MULTIPLE.
        appList.setChoiceMode(2);
        ArrayList<LauncherAppInfo> appInfoList = new ArrayList<>();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> availableActivities = getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        for(ResolveInfo resInfo : availableActivities) {
            ActivityInfo activity = resInfo.activityInfo;
            LauncherAppInfo info = new LauncherAppInfo();
            // label holds the package name, not a display name. It is the key used for both
            // packageIndex and selectedPackages.
            info.label = activity.packageName;
            info.activityInfo = activity;
            // Per-package colour flags come from the key "color_" plus the package name, and are 0
            // when unset.
            info.flags = prefs.getInt("color_" + activity.packageName, 0);
            // Selected apps are inserted at the front. This reverses their relative order:
            // selected A then B from the query become B, A.
            if (selectedPackages.contains(activity.packageName)) {
                appInfoList.add(0, info);
            } else {
                appInfoList.add(info);
            }
        }
        // Holds the packageNames positions of selected packages, used to scroll to one of them.
        HashSet indexPositions = new HashSet();
        Objects.toString(this.selectedPackages);
        appItems = new ArrayList();
        int i = 0;
        for(LauncherAppInfo item : appInfoList) {
            if (i >= appInfoList.size()) break;
            List indices = (List) packageIndex.get(item.label);
            if (indices == null) {
                indices = new ArrayList();
                indices.add(i);
                if (selectedPackages.contains(item.label)) {
                    // The map size before the put equals this package's position in packageNames.
                    // For example, the third distinct package gets 2.
                    indexPositions.add(packageIndex.size());
                }

                packageIndex.put(item.label, indices);
            } else {
                indices.add(i);
            }

            ++i;
            appItems.add(item);
        }

        ArrayList packageNames = new ArrayList();
        packageNames.addAll(packageIndex.keySet());
        adapter = new AppListAdapter(getContext(), packageNames, packageIndex, appItems, selectedPackages);
        adapter.useColoredIcons = showColor;
        // invertSelection is always false here, so the adapter inverts exactly when the exclude
        // option is checked.
        adapter.invertSelection = excludeRadio.isChecked() ? true : invertSelection;
        appList.setAdapter(adapter);
        if (indexPositions.size() > 0) {
            // Any element of the HashSet may come first; the list scrolls to that selected
            // package's row.
            int indexPos = ((Integer) indexPositions.iterator().next()).intValue();
            appList.setSelection(indexPos);
        }

        searchView.setOnQueryTextListener(new QueryListener(this, (byte) 2));
        appList.requestFocus();
    }

    @Override
    public final View onCreateView(Context context) {
        return getLayoutInflater().inflate(R.layout.multi_app_list, null);
    }

    @Override
    public final void onDialogClosed(boolean confirm) {
        if (confirm) {
            MultiAppListPreference preference = (MultiAppListPreference) getPreference();
            // The working set is pruned with PackageRemovalFilter before saving, so only names the
            // predicate keeps are stored.
            PackageRemovalFilter predicate = new PackageRemovalFilter(this, (byte) 3);
            selectedPackages.removeIf(predicate);
            preference.setSelectedApps(selectedPackages);
            // The include state goes to the preference's persistent flag and, for the notification
            // filter key, also to trigger_include_filter. apply() writes asynchronously.
            preference.persistent = includeRadio.isChecked();
            if ("filter_notification_set".equals(preference.getKey())) {
                SharedPreferences prefs = preference.getSharedPreferences();
                boolean includeState = includeRadio.isChecked();
                prefs.edit().putBoolean("trigger_include_filter", includeState).apply();
            }
        }
    }

}

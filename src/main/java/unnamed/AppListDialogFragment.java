/*
 * Builds a searchable, single-choice dialog list of launcher activities, plus a few system intent
 * actions when the preference key is "click_action", and records each entry's key and display text
 * in AppListPreference.nameByKey. onActivityCreated restores the current text, either from the
 * preference's value or from saved state. onViewCreated fills the list, pre-checks the row whose
 * key matches the stored value, and wires the click, search and adapter-observer listeners.
 * onDialogClosed unregisters that observer, so it relies on onViewCreated having created the
 * adapter first.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.oblavel.lockscreen.R;
import com.oblavel.util.AppListPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AppListDialogFragment extends BaseDialogFragment {
    public ListView appListView;
    public SearchView searchView;
    public CharSequence text;
    public AppChoiceAdapter adapter = null;
    public int selectedIndex = -1;
    public final AppListDataObserver adapterObserver = new AppListDataObserver(this, (byte) 0);

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            text = ((AppListPreference) getPreference()).value;
        } else {
            text = savedInstanceState.getCharSequence("AppListPreferenceDialogFragment.text");
        }
        Objects.toString(text);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("AppListPreferenceDialogFragment.text", text);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog2 dialog = (AlertDialog2) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogButtonInitializer(this, dialog, (byte) 0));
        return dialog;
    }

    @Override
    public final void onViewCreated(View v) {
        super.onViewCreated(v);

        boolean pro = CommonUtils.purchased(requireContext());

        searchView = (SearchView) v.findViewById(R.id.SearchApp);
        appListView = (ListView) v.findViewById(R.id.AppListView);
        appListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        appListView.setOnItemClickListener(new MinuteInputClickListener(this, pro));

        List<LauncherAppInfo> appList = new ArrayList<>();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = requireActivity().getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(mainIntent, 0);
        String aodPackageName = requireContext().getApplicationInfo().packageName;

        // The click action can also launch a few system intents.
        if ("click_action".equals(getPreference().getKey())) {
            // Each key is an intent action and each value is its display text; HashMap iteration
            // order is unspecified, so these entries can appear in any order.
            HashMap<String, String> map = new HashMap<>();
            map.put("android.intent.action.POWER_USAGE_SUMMARY", getString(R.string.power_usage_summary));
            map.put("android.intent.action.SET_TIMER", getString(R.string.set_timer) + " [ ] " + getString(R.string.minute));
            map.put("android.intent.action.SHOW_ALARMS", getString(R.string.show_alarms));
            map.put("android.intent.action.SHOW_TIMERS", getString(R.string.show_timers));
            for (Map.Entry<String, String> entry : map.entrySet()) {
                try {
                    LauncherAppInfo appInfo = new LauncherAppInfo();
                    appInfo.packageName = entry.getValue();
                    appInfo.label = entry.getKey();
                    appInfo.icon = pm.getActivityIcon(new Intent(appInfo.label));

                    AppListPreference.nameByKey.put(appInfo.label, appInfo.packageName);
                    appList.add(appInfo);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        for (ResolveInfo ri : activityList) {
            ActivityInfo ai = ri.activityInfo;
            LauncherAppInfo appInfo = new LauncherAppInfo();
            appInfo.label = ai.packageName;
            appInfo.packageName = ai.loadLabel(pm).toString();
            appInfo.activityInfo = ai;
            // The app's own entry, unless the key starts with "swipe", is inserted at index 0 and
            // then the preview entry is inserted at index 0 too, so preview ends first and reload
            // second.
            if (appInfo.label.equals(aodPackageName) && !getPreference().getKey().startsWith("swipe")) {
                appInfo.packageName += " " + requireContext().getText(R.string.reload_widget_data);
                appList.add(0, appInfo);
                AppListPreference.nameByKey.put(appInfo.label, appInfo.packageName);

                LauncherAppInfo aod_preview = new LauncherAppInfo();
                aod_preview.packageName = ai.loadLabel(pm).toString() + " " + requireContext().getText(R.string.preview_screen);
                // Appending ".InformationDisplayActivity" gives the preview a key distinct from
                // the plain package entry.
                aod_preview.label = ai.packageName + ".InformationDisplayActivity";
                aod_preview.activityInfo = ai;
                appList.add(0, aod_preview);
                AppListPreference.nameByKey.put(aod_preview.label, aod_preview.packageName);
            } else {
                appList.add(appInfo);
                AppListPreference.nameByKey.put(appInfo.label, appInfo.packageName);
            }
        }

        String val = ((AppListPreference) getPreference()).value;
        // The loop does not break, so when several entries share a key (for example two launcher
        // activities of one package) the last match is selected.
        for (int i = 0; i < appList.size(); ++i) {
            if (appList.get(i).label.equals(val)) {
                selectedIndex = i;
            }
        }

        adapter = new AppChoiceAdapter(requireContext(), val, appList);

        appListView.setAdapter(adapter);
        // Registered after setAdapter and removed in onDialogClosed, so each shown dialog pairs
        // one register with one unregister.
        adapter.registerDataSetObserver(adapterObserver);

        if (selectedIndex >= 0) {
            appListView.setItemChecked(selectedIndex, true);
            // Scrolls the list so the pre-checked row is visible.
            appListView.setSelection(selectedIndex);
        }
        searchView.setOnQueryTextListener(new QueryListener(this, (byte) 0));
        appListView.requestFocus();
    }

    @Override
    public final View onCreateView(Context context) {
        return getLayoutInflater().inflate(R.layout.app_list, null);
    }

    @Override
    public final void onDialogClosed(boolean isVisible) {
        adapter.unregisterDataSetObserver(adapterObserver);
    }

    @Override
    public final void onPrepareDialogBuilder(AlertBuilder builder) {
        // The positive button ends up with empty text and DialogCancelListener as its handler.
        builder.setPositiveButton(null, null);
        builder.setPositiveButton("", new DialogCancelListener(this, (byte) 0));
    }
}

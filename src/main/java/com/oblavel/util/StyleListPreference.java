/*
 * A ListPreference whose dialog shows its entries through a StylePreviewAdapter. It adds handling
 * for the battery, weather and clock data types named in the fragment arguments. The nested
 * fragment builds the list in onPrepareDialogBuilder, starts one CalendarTask per weather preview
 * key, and polls them with a FutureResultPoller on a handler. onStop cancels the loads and the
 * poller, and onStart restarts both. A click stores the chosen index only when the data type
 * equals the preference's currentKey, and then closes the dialog.
 */
package com.oblavel.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.ListPreference;

import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AlertBuilder;
import unnamed.AlertDialog2;
import unnamed.AlertParams;
import unnamed.BaseDialogFragment;
import unnamed.BatteryWidget;
import unnamed.CalendarTask;
import unnamed.StringUtils2;
import unnamed.SwitchableHelper;

public class StyleListPreference extends ListPreference {
    /**
     * The dialog fragment synchronizes on this static map.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    /**
     * Prefixed to the clock-widget note shown in the dialog title.
     */
    public static final String starMarker = "*";
    /**
     * Read by the dialog as its list items and passed to the adapter along with the entries.
     */
    public List items = new ArrayList();
    /**
     * Compared with the dialog's dataType. While it is null, no click changes the value.
     */
    public String currentKey = null;

    public StyleListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        SwitchableHelper provider = SwitchableHelper.styleListProvider;
        if (provider == null) {
            provider = new SwitchableHelper((byte) 13);
            SwitchableHelper.styleListProvider = provider;
        }
        setSummaryProvider(provider);
    }

    /**
     * The list dialog for StyleListPreference. It owns the adapter, the weather preview loads and
     * the poller, and ties their lifetime to onStart and onStop.
     */
    public static class StyleListDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {
        public CharSequence[] entries;
        public List listItems;
        /**
         * Preview loads keyed by "LTH_PREVIEW_" plus a zone, so each zone is loaded once per
         * dialog until it is cancelled.
         */
        public final HashMap loaders = new HashMap();
        public StylePreviewAdapter adapter = null;
        /**
         * Bound to the looper of the thread that creates the fragment, so the poller runs on that
         * thread.
         */
        public final Handler handler = new Handler(Looper.myLooper());
        public String dataType = null;
        public LayoutInflater inflater;
        /**
         * Non-null while a poll is pending, which keeps onStart from posting a second poller.
         */
        public FutureResultPoller weatherTask = null;

        /**
         * Builds a task with empty result and pending sets and all flags cleared except retry. It
         * then starts the task on the single key and returns it so loaders can keep it.
         */
        private CalendarTask startPreviewLoad(String key) {
            CalendarTask task = new CalendarTask();
            task.results = new HashMap();
            task.pendingKeys = new HashSet();
            task.forceLoad = false;
            task.retry = true;
            task.loading = false;
            task.loaded = false;
            task.failed = false;
            task.finished = false;
            task.context = getContext();
            task.execute(new String[]{key});
            return task;
        }

        public static boolean isRtlText(String s) {
            if (!TextUtils.isEmpty(s)) {
                char c = s.charAt(0);
                // True when the first character falls in U+0590 to U+06FF, the Hebrew and Arabic
                // blocks. Null or empty input gives false.
                return c >= '\u0590' && c <= '\u06FF';
            }
            return false;
        }

        @Override
        public final void onStart() {
            synchronized (cache) { }
            super.onStart();
            if (entries.length == 0)
                refreshEntries(false, false);
            // Preview loads cancelled by onStop are started again.
            for (Map.Entry load : (Set<Map.Entry>)loaders.entrySet()) {
                if (((CalendarTask)load.getValue()).isCancelled())
                    load.setValue(startPreviewLoad((String)load.getKey()));
            }
            // Only weather dialogs poll. The loading bar is shown at once, and the first poll runs
            // one second later.
            if ("Weather".equals(dataType) && weatherTask == null) {
                weatherTask = new FutureResultPoller(this);
                adapter.showLoading = true;
                if (adapter.loadingBar != null)
                    adapter.loadingBar.setVisibility(View.VISIBLE);
                handler.postDelayed(weatherTask, 1000);
            }
        }

        /**
         * Reads the entries and the badged items from the preference again. With a shown list the
         * adapter is rebuilt on them; checkValue then checks the row of the preference's value and
         * scrollToValue brings that row into view.
         */
        public final void refreshEntries(boolean checkValue, boolean scrollToValue) {
            StyleListPreference preference = (StyleListPreference) getPreference();
            CharSequence[] fresh = preference.getEntries();
            // A null entry array becomes an empty one so later length checks stay valid.
            entries = fresh != null ? fresh : new CharSequence[0];
            listItems = preference.items;
            // Before the dialog and adapter exist, only the fields change, and the list uses them
            // when it is built.
            if (adapter == null || !(getDialog() instanceof AlertDialog2)) {
                return;
            }
            ListView listView = ((AlertDialog2) getDialog()).controller.listView;
            if (listView == null) {
                return;
            }
            // The new adapter keeps the old locale, loading bar and loading flag, so a refresh
            // does not reset the loading display.
            StylePreviewAdapter fresher = new StylePreviewAdapter(this, dataType, adapter.locale, entries, listItems);
            fresher.loadingBar = adapter.loadingBar;
            fresher.showLoading = adapter.showLoading;
            adapter = fresher;
            listView.setAdapter(fresher);
            // findIndexOfValue returns -1 for a value that is not among the entry values, which
            // leaves the list unchanged.
            int index = preference.findIndexOfValue(preference.getValue());
            if (index >= 0 && checkValue) {
                listView.setItemChecked(index, true);
            }
            if (index >= 0 && scrollToValue) {
                listView.setSelection(index);
            }
        }

        @Override
        public final void onStop() {
            super.onStop();
            // Cancelled tasks stay in loaders, so onStart can find and replace them.
            for (Map.Entry load : (Set<Map.Entry>)loaders.entrySet()) {
                ((CalendarTask)load.getValue()).cancel(true);
            }
            // The poller stops with the loads; onStart starts a new one for the new loads.
            if (weatherTask != null) {
                handler.removeCallbacks(weatherTask);
                weatherTask = null;
            }
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog2 dialog = (AlertDialog2)super.onCreateDialog(savedInstanceState);
            // Keeps the list's scrollbar visible instead of letting it fade.
            dialog.controller.listView.setScrollbarFadingEnabled(false);
            return dialog;
        }

        @Override
        public final void onDialogClosed(boolean positiveResult) { }

        @Override
        public final void onPrepareDialogBuilder(AlertBuilder builder) {
            synchronized (cache) {
                inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                String valueToFind = ((StyleListPreference) getPreference()).getValue();
                entries = ((StyleListPreference) getPreference()).getEntries();
                if (entries == null) {
                    entries = new CharSequence[0];
                }
                // Entry values are compared with the current value. -1 leaves nothing pre-selected.
                int findIndex = -1;
                // Loops to the length of entries but reads getEntryValues, so both arrays must be
                // at least that long.
                for (int i = 0, entriesLength = entries.length; i < entriesLength; i++) {
                    CharSequence entry = ((StyleListPreference) getPreference()).getEntryValues()[i];
                    if (entry.equals(valueToFind)) {
                        findIndex = i;
                        break;
                    }
                }
                listItems = ((StyleListPreference) getPreference()).items;
                dataType = getArguments().getString("dataType");
                if ("Battery".equals(dataType)) {
                    // Battery previews start with BatteryWidget.charging cleared.
                    BatteryWidget.charging = null;
                } else if ("Weather".equals(dataType)) {
                    for (CharSequence entry : entries) {
                        String dirName = entry.toString();
                        // Splits the entry name on "_". For example, "Style_Zone" gives zone
                        // "Zone" and key "LTH_PREVIEW_Zone", while a name with no second part is
                        // skipped.
                        StringTokenizer t = new StringTokenizer(dirName, "_");
                        String style = t.nextToken();
                        if (!t.hasMoreTokens())
                            continue;
                        String zone = t.nextToken();
                        // StringTokenizer never returns empty tokens, so the last-character check
                        // is in range. A zone ending in a digit goes through StringUtils2.pad(1,
                        // 0, zone) before the key is built.
                        if (zone.charAt(zone.length() - 1) >= '0' && zone.charAt(zone.length() - 1) <= '9')
                            zone = StringUtils2.pad(1, 0, zone);
                        String key = "LTH_PREVIEW_" + zone;
                        // Entries that share a zone share one load.
                        if (loaders.get(key) == null) {
                            loaders.put(key, startPreviewLoad(key));
                        }
                    }
                } else if ("Clock".equals(dataType) && getArguments().getBoolean("widget")) {
                    TextView label = new TextView(getContext());
                    label.setTextAppearance(R.style.TextAppearance_AppCompat_Small);
                    label.setText(starMarker+getString(R.string.resize_widget_to_vertical_to_change_display_direction));
                    // Padding values here are raw pixels, not dp.
                    label.setPadding(30, 10, 30, 10);

                    Context context = getContext();
                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.VERTICAL);

                    context = getContext();
                    TextView view = new TextView(context);
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    view.setText(getPreference().getTitle());
                    view.setPadding(20, 20, 20, 10);
                    view.setTextAppearance(android.R.style.TextAppearance_Large);

                    layout.setPadding(20, 0, 20, 0);
                    layout.addView(view);
                    layout.addView(label);
                    ((AlertParams) builder.params).customTitleView = layout;
                }
                getContext().getResources();
                String lang = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
                String countryCode = SettingsActivity.countryCode;
                // Combines the system language with SettingsActivity.countryCode and passes the
                // result to the adapter.
                Locale locale = new Locale(lang, countryCode);
                adapter = new StylePreviewAdapter(this, dataType, locale, entries, listItems);
                // A findIndex of -1 starts with no row checked. This fragment receives the row
                // clicks.
                builder.setSingleChoiceItems(adapter, findIndex, this);
                // No positive button, so tapping a row is the whole choice.
                builder.setPositiveButton(null, null);
            }
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // The index is applied only for a real row (which is not negative) and when dataType
            // equals currentKey. The dialog closes in every case.
            if (which >= 0 && dataType.equals(((StyleListPreference)getPreference()).currentKey))
                ((StyleListPreference)getPreference()).setValueIndex(which);
            dialog.dismiss();
        }
    }
}

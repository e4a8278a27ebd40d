/*
 * Turns operator tabs, a search box and an expandable route list into a stop picker. Selecting a
 * tab sets company and runs loadRoutes, which either shows the routes cached for that operator and
 * language or starts a RouteListLoader that later calls populateRoutes. populateRoutes then builds
 * a fresh LocationListAdapter. Expanding a route runs loadStops, which fetches and parses that
 * route's stops on a background thread and hands them to the adapter through the main-thread
 * handler. onCreateView creates the views, and they must exist before onViewCreated wires their
 * listeners.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.tabs.TabLayout;
import com.oblavel.lockscreen.R;
import com.oblavel.util.SearchListPreference;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The route and stop picker of a {@link SearchListPreference}. A tab per operator lists its
 * routes (loaded by {@link RouteListLoader}); the search box filters them by number or
 * destination. Opening a route loads its stops; tapping a stop stores "routeKey|stopId/seq/name"
 * and closes the dialog. The neutral button opens the chosen route's page on the operator's site.
 */
public class SearchListPreferenceDialog extends RouteFragment {

    /**
     * Sets the tab order of the operator codes. The index of the stored operator picks the tab
     * selected first, and an unlisted code leaves index 0.
     */
    private static final String[] COMPANIES = {"KMB", "CTB", "NLB", "GMB-HKI", "GMB-KLN", "GMB-NT", "MTR", "MTR-LR", "MTR-BUS"};

    public SearchView searchView;
    public ExpandableListView routeListView;
    public ProgressBar progressBar;
    public TabLayout tabLayout;
    public LocationListAdapter adapter;
    /**
     * The operator of the selected tab; populateRoutes drops results for any other operator.
     */
    public String company = "KMB";
    public String language = "en";
    /**
     * Carries background results back to the main thread, where views may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static SearchListPreferenceDialog newInstance(String key) {
        SearchListPreferenceDialog dialog = new SearchListPreferenceDialog();
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog2 dialog = (AlertDialog2) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogButtonInitializer(this, dialog, (byte) 4));
        return dialog;
    }

    @Override
    public void onPrepareDialogBuilder(AlertBuilder builder) {
        // A stop tap stores the choice; the neutral button links to the route's page.
        builder.setPositiveButton(null, null);
        builder.setNeutralButton(R.string.route_detail, null);
    }

    @Override
    public View onCreateView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        this.searchView = new SearchView(context);
        this.searchView.setIconifiedByDefault(false);
        this.searchView.setQueryHint(context.getString(R.string.keywords));
        root.addView(this.searchView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.tabLayout = new TabLayout(context);
        this.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        root.addView(this.tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        this.progressBar.setIndeterminate(true);
        // Stays hidden until a route or stop load starts.
        this.progressBar.setVisibility(View.GONE);
        root.addView(this.progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.routeListView = new ExpandableListView(context);
        // The route list is fixed at half the screen height, for example 960 px on a display 1920
        // px tall.
        int height = context.getResources().getDisplayMetrics().heightPixels / 2;
        root.addView(this.routeListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return root;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Read before any load, since both the cache key and the loader use it.
        this.language = transportLanguage(view.getContext());
        String value = ((SearchListPreference) getPreference()).currentValue;
        // The stored value starts "operator/route/...", so the text before the first slash is the
        // operator: "OP/1A/O/1|S12/3/Pier" gives "OP". A value with no slash, or one starting with
        // a slash, keeps the default.
        if (value != null && value.indexOf('/') > 0) {
            this.company = value.substring(0, value.indexOf('/'));
        }
        int selected = 0;
        for (int i = 0; i < COMPANIES.length; i++) {
            TabLayout.Tab tab = this.tabLayout.newTab().setText(COMPANIES[i]).setTag(COMPANIES[i]);
            // Added without being selected; the selection is made only after the listener below is
            // in place.
            this.tabLayout.addTab(tab, false);
            if (COMPANIES[i].equals(this.company)) {
                selected = i;
            }
        }
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag holds the operator code, so the tab text never needs to be parsed.
                company = (String) tab.getTag();
                loadRoutes();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Both typing and submitting filter the list, so it narrows with each keystroke.
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return true;
            }
        });
        // Keeps one route open: expanding a group collapses every other group before its stops
        // load. The null check in the loop condition skips collapsing when no adapter is set.
        this.routeListView.setOnGroupExpandListener(groupPosition -> {
            for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
                if (i != groupPosition) {
                    routeListView.collapseGroup(i);
                }
            }
            loadStops(groupPosition);
        });
        // Selecting the chosen tab fires onTabSelected, which sets company and loads that
        // operator's routes.
        TabLayout.Tab first = this.tabLayout.getTabAt(selected);
        if (first != null) {
            first.select();
        }
        if (selected == 0) {
            loadRoutes();
        }
    }

    /** The transport language the operators' data is shown in (en, zh_tw or zh_cn). */
    private static String transportLanguage(Context context) {
        String lang = com.oblavel.lockscreen.TransportationFragment.language;
        // A null or empty language falls back to "en".
        return lang != null && !lang.isEmpty() ? lang : "en";
    }

    private void filter(String text) {
        // No adapter exists before routes arrive; populateRoutes reapplies the current query once
        // it builds one.
        if (this.adapter != null) {
            this.adapter.getFilter().filter(text);
        }
    }

    private void loadRoutes() {
        String cacheKey = StringUtil.key(this.company, this.language);
        // Routes already cached under this operator and language are shown without a new load.
        if (SearchListPreference.entryListsByKey.containsKey(cacheKey)) {
            populateRoutes(this.company);
            return;
        }
        // Otherwise a RouteListLoader runs for this operator, using the progress bar and list of
        // this dialog.
        new RouteListLoader(requireContext(), this.progressBar, (SearchListPreference) getPreference(), this,
                this.routeListView, this.language).execute(this.company);
    }

    @Override
    public void populateRoutes(String company) {
        // A loader that finishes after the user switched tabs, or after the fragment was detached,
        // is ignored here.
        if (!isAdded() || !company.equals(this.company)) {
            return;
        }
        String cacheKey = StringUtil.key(company, this.language);
        CharSequence[] labels = (CharSequence[]) SearchListPreference.entryListsByKey.get(cacheKey);
        CharSequence[] keys = (CharSequence[]) SearchListPreference.altEntryListsByKey.get(cacheKey);
        ArrayList groups = new ArrayList();
        // The label and key lists are paired by index; if their lengths differ, the extra items of
        // the longer list are dropped.
        if (labels != null && keys != null) {
            for (int i = 0; i < Math.min(labels.length, keys.length); i++) {
                String label = labels[i].toString();
                // Each label is a route number, a space and a destination: "1A Terminus" gives
                // number "1A" and title "Terminus". A label with no space after its first
                // character becomes all number with an empty title.
                int space = label.indexOf(' ');
                String number = space > 0 ? label.substring(0, space) : label;
                String title = space > 0 ? label.substring(space + 1) : "";
                groups.add(new LocationGroup(keys[i].toString(), number, title, false));
            }
        }
        // A new adapter replaces the old one each time an operator's routes are shown.
        this.adapter = new LocationListAdapter(requireContext(), this, groups, new HashSet());
        this.routeListView.setAdapter(this.adapter);
        CharSequence query = this.searchView.getQuery();
        // The search text survives a tab switch, because a non-empty query is applied to the new
        // list.
        if (query != null && query.length() > 0) {
            filter(query.toString());
        }
    }

    /** The operator's route-stop address for a route key, or null when it has none. */
    private static String stopListAddress(String routeKey) {
        // A route key is slash-separated and starts with the operator code; which later parts are
        // used differs per operator.
        String[] p = routeKey.split("/");
        String company = p[0];
        // The first code, and codes starting with GMB, need at least four parts; the next two
        // codes need at least three. Where a direction is used, a third part of "I" means inbound
        // and anything else outbound. Shorter keys and any other code give null.
        if ("KMB".equals(company) && p.length >= 4) {
            String bound = "I".equals(p[2]) ? "inbound" : "outbound";
            return "https://data.etabus.gov.hk/v1/transport/kmb/route-stop/" + p[1] + "/" + bound + "/" + p[3];
        }
        if ("CTB".equals(company) && p.length >= 3) {
            String bound = "I".equals(p[2]) ? "inbound" : "outbound";
            return "https://rt.data.gov.hk/v1/transport/citybus-nwfb/route-stop/" + company + "/" + p[1] + "/" + bound;
        }
        if ("NLB".equals(company) && p.length >= 3) {
            return "https://rt.data.gov.hk/v2/transport/nlb/stop.php?action=list&routeId=" + p[2];
        }
        if (company.startsWith("GMB") && p.length >= 4) {
            return "https://data.etagmb.gov.hk/route-stop/" + p[2] + "/" + p[3];
        }
        return null;
    }

    private void loadStops(int groupPosition) {
        // The adapter is captured so that stops fetched here reach the list that asked for them,
        // even if a tab switch replaces this.adapter in the meantime.
        final LocationListAdapter current = this.adapter;
        if (current == null || groupPosition >= current.getGroupCount()) {
            return;
        }
        final String routeKey = ((LocationGroup) current.getGroup(groupPosition)).colorName.toString();
        AlertDialog2 dialog = (AlertDialog2) getDialog();
        if (dialog != null) {
            // -3 is the neutral button's id. The button takes the opened route's key as its tag
            // and the route's label as its text, and is enabled.
            Button detail = dialog.getButton(-3);
            if (detail != null) {
                detail.setTag(routeKey);
                detail.setText(((LocationGroup) current.getGroup(groupPosition)).label);
                detail.setEnabled(true);
            }
        }
        // Stops already loaded for this route are not fetched again; reopening the route only
        // updates the button.
        if (current.childrenMap.containsKey(routeKey)) {
            return;
        }
        final String address = stopListAddress(routeKey);
        // Keys with no stop-list address load no stops.
        if (address == null) {
            return;
        }
        final Context context = requireContext().getApplicationContext();
        // Every code starting with GMB is parsed as "GMB", so "GMB-NT/..." gives "GMB"; every
        // other operator keeps its own code.
        final String company = routeKey.substring(0, routeKey.indexOf('/')).startsWith("GMB") ? "GMB" : routeKey.substring(0, routeKey.indexOf('/'));
        this.progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            List<LocationEntry> stops = new ArrayList<>();
            try {
                // The request times out after 5000 ms and ignores the answer's content type, so
                // the parser always receives the raw body.
                HttpResponse response = HttpRequest.connect(address).timeout(5000).ignoreContentType().execute();
                stops = RouteCallback.parseStops(context, company, response.body());
                // An empty stop list is turned into a failure, so it takes the same path as a
                // network or parse error.
                if (stops.isEmpty()) throw new java.io.IOException("no stops in the answer");
            } catch (java.io.IOException | RuntimeException e) {
                e.printStackTrace();
                // On failure, the progress bar is only hidden, and only while the fragment is
                // still added. The route stays without stops, and the next expand tries the fetch
                // again.
                this.mainHandler.post(() -> {
                    if (isAdded()) {
                        this.progressBar.setVisibility(View.GONE);
                    }
                });
                return;
            }
            final LinkedHashMap<String, LocationEntry> children = new LinkedHashMap<>();
            int seq = 1;
            for (LocationEntry stop : stops) {
                // Child keys are stopId/seq/name, with seq counting from 1 in route order: the
                // third stop, id S12 named Pier, becomes "S12/3/Pier". The sequence number stops a
                // stop that appears twice on a route from overwriting its first entry in the map.
                children.put(stop.stopId + "/" + seq + "/" + stop.name, stop);
                seq++;
            }
            this.mainHandler.post(() -> {
                // The dialog may have closed during the fetch; in that case the results are
                // dropped.
                if (!isAdded()) {
                    return;
                }
                this.progressBar.setVisibility(View.GONE);
                current.putChildren(routeKey, children);
                current.notifyDataSetChanged();
            });
        }, "RouteStops").start();
    }

    /** Stores the picked stop of a route as "routeKey|stopLabel" and closes the dialog. */
    public void selectRoute(String routeKey, String stopLabel) {
        SearchListPreference preference = (SearchListPreference) getPreference();
        // The stored value is routeKey|stopLabel, for example "OP/1A/O/1|S12/3/Pier".
        String value = routeKey + "|" + stopLabel;
        // The value is stored only if the change listener accepts it, but the dialog closes either
        // way.
        if (preference.callChangeListener(value)) {
            preference.setCurrentValue(value);
        }
        dismiss();
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
    }
}

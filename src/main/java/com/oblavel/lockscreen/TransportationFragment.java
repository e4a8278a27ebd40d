/*
 * Shows nearby transit stops and their arrival times in an expandable list, filtered by company
 * tabs and a distance slider. loadNearbyStops reads the saved location and queries a bundled
 * SQLite stop database. It builds one storage key per route at each stop and hands them, together
 * with the shared caches, to a BusStopListAdapter. refreshVisibleStops queues the keys of the rows
 * on screen, and drainPendingQueue turns queued keys into HTTP calls on the shared client,
 * recorded in activeCalls so calls for rows scrolled away can be cancelled. fetchRoute loads a
 * route's stop list into loadStates, and the lifecycle methods cancel calls and schedule the
 * periodic refresh on the main-thread handler.
 */
package com.oblavel.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.TimeUnit;

import unnamed.RefreshListener;
import unnamed.TimeUtils;
import unnamed.TabSelectedListener;
import unnamed.PreDrawListener;
import unnamed.ScrollListener;
import unnamed.ClientBuilder;
import unnamed.Logger2;
import unnamed.HttpClient;
import unnamed.ThreadUtils;
import unnamed.StringUtils;
import unnamed.ExecutorHolder;
import unnamed.Vector2D;
import unnamed.TransportEta;
import unnamed.LogFormatter;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.RouteCache;
import unnamed.DetailTask;
import unnamed.FragmentHolder;
import unnamed.HttpUrlBuilder;
import unnamed.ViewportRunnable;
import unnamed.HeaderUtils;
import unnamed.HttpUrl;
import unnamed.Request2;
import unnamed.GroupExpandListener;
import unnamed.GroupCollapseListener;
import unnamed.Headers;
import unnamed.GroupClickListener;
import unnamed.BroadcastSender;
import unnamed.ClickRouter;
import unnamed.RouteCallback;
import unnamed.SliderTouchListener;
import unnamed.PeriodicRefreshTask;
import unnamed.Text;
import unnamed.RequestBody;
import unnamed.Charsets;
import unnamed.ItemLongClickListener;
import unnamed.SliderChangeListener;
import unnamed.BusStopListAdapter;
import unnamed.RealCall;
import unnamed.DistanceToggleListener;
import unnamed.EtaCacheEntry;
import unnamed.MediaType;
import unnamed.FavoritesComparator;
import unnamed.KeyInformation;
import unnamed.Utils;
import unnamed.AppPreferences;
import unnamed.StreamUtil2;

public class TransportationFragment extends FragmentHolder {
    /**
     * Stays null until onCreateView assigns it, so loadNearbyStops and updateLanguage() must not
     * run before the view has been created.
     */
    public SharedPreferences preferences = null;
    /**
     * Storage keys of the favourite rows, copied from the "preference_stations" string set; they
     * let favourites appear more than once and are passed to the comparator and the adapter.
     */
    public HashSet<String> setOfStations;
    /**
     * Last usable location read from the shared data; it is only replaced when a reload finds a
     * position away from (0, 0).
     */
    public Vector2D startingPoint = null;

    /**
     * Number of arrival requests started by drainPendingQueue; the drain loop stops starting calls
     * once it reaches 6.
     */
    public int activeRequests = 0;

    /** Set by the lifecycle callbacks below. */
    public boolean isStopped = false;

    /** True once the stop list of the open route row has loaded. */
    public boolean stopsLoaded = false;

    /**
     * Storage keys waiting for an arrival request, in first-in first-out order;
     * refreshVisibleStops adds a key only when it is neither queued nor in flight.
     */
    public final ArrayDeque<String> queue = new ArrayDeque<>();

    public long lastPreFetch = 0L;
    /**
     * Calls in flight, keyed by storage key when started by drainPendingQueue and by the route key
     * passed to fetchRoute; a present key makes both paths skip a new request.
     */
    public final HashMap<String, RealCall> activeCalls = new HashMap<>();

    /**
     * Station key ("company/stopId") to route bound strings, in the ascending d2 order of the
     * query; null until the first successful reload.
     */
    public LinkedHashMap<String, String[]> allStations;
    /**
     * Company codes that have at least one stop in allStations; used to hide tabs and to fall back
     * to "All".
     */
    public HashSet<String> companiesInRange;

    public final String TAG = getClass().getSimpleName();

    /**
     * One client shared by every request, so all calls use the timeouts set in the constructor.
     */
    public final HttpClient client;

    public TransportationFragment() {
        ClientBuilder builder = new ClientBuilder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Connect and read timeouts are both 5000 ms, so a stalled request fails after about five
        // seconds instead of holding a slot in activeRequests.
        builder.connectTimeout = TimeUtils.toMillis(5000L, unit);
        builder.readTimeout = TimeUtils.toMillis(5000L, unit);
        client = new HttpClient(builder);
    }


    /**
     * Turns on the options menu so onCreateOptionsMenu runs, then logs the screen view through the
     * hosting SettingsActivity; the cast fails with any other host activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableOptionsMenu();

        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "FAQ");
        bundle.putString("screen_class", TAG);
        ((SettingsActivity) requireActivity()).logScreenView(bundle);
    }

    // keeps only the reload, search and language actions in the toolbar
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.removeItem(R.id.preview_button);
        menu.removeItem(R.id.transportation_button);
        menu.removeItem(R.id.overflowMenu);
        menu.findItem(R.id.reload_button).setVisible(true);
        menu.findItem(R.id.search_button).setVisible(true);
        menu.findItem(R.id.language_button).setVisible(true);

        // The nearby list is first loaded here, after onCreateView has set distanceSlider and
        // preferences, which loadNearbyStops reads.
        loadNearbyStops(true);
    }

    /**
     * Both start empty; loadNearbyStops clears lastSearch on every reload.
     */
    public String lastRouteKey = "", lastSearch = "";
    public Slider distanceSlider;
    public TextView listViewHint;

    public CheckBox enableCheckBox;
    public TabLayout tabLayout;
    public BusStopListAdapter adapter;
    /**
     * -1 means no group is expanded.
     */
    public int expandedGroup = -1;
    public int lastExpandedGroup = -1;

    /**
     * Wires the list, slider, check box and tabs to their listeners, then builds one tab per
     * company entry; the listeners get this fragment and call back into the methods below.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_transportation, container, false);
        listView = (ExpandableListView) view.findViewById(R.id.transportation_list_view);
        listViewHint = (TextView) view.findViewById(R.id.listViewHint);
        routeInfoTextView = (TextView) view.findViewById(R.id.routeInfoTextView);
        enableCheckBox = (CheckBox) view.findViewById(R.id.enableCheckBox);
        listView.setOnGroupExpandListener(new GroupExpandListener(this));
        listView.setOnGroupCollapseListener(new GroupCollapseListener(this));
        listView.setOnGroupClickListener(new GroupClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        listView.setOnScrollListener(new ScrollListener(this, (byte) 2));
        // Posted so it runs after the list has been laid out and its visible range is known.
        listView.post(new ViewportRunnable(this, (byte) 1));

        distanceSlider = (Slider) view.findViewById(R.id.distanceSeekBar);

        TextView distanceTextView = (TextView) view.findViewById(R.id.distanceTextView);

        tabLayout = (TabLayout) view.findViewById(R.id.bus_tab_layout);
        preferences = AppPreferences.get(requireContext());


        updateLanguage();

        // Copied into a new HashSet so later changes do not write into the set held by the
        // preferences.
        Set<String> stations = StringUtils.getStringSet(preferences, "preference_stations");
        setOfStations = new HashSet<>(stations);

        // The hint defaults to visible until the "long_tab_hint" preference is set to false.
        if (preferences.getBoolean("long_tab_hint", true)) {
            listViewHint.setVisibility(View.VISIBLE);
        }

        // The value and entry arrays are parallel: index i of the values gives the tab tag and
        // color, index i of the entries gives its label, so both must have the same length and
        // order.
        String[] companies = getResources().getStringArray(R.array.nearby_bus_company_values);
        String[] companies_translated = getResources().getStringArray(R.array.nearby_bus_company_entries);
        for (int i = 0; i < companies_translated.length; i++) {
            int colorResource = 0;
            // Tab 0 and the "All" value use the "All" color; other tabs use the first
            // comma-separated company of their value with dashes turned into underscores, e.g.
            // "MTR-LR,MTR" gives the color name "MTR_LR".
            if (!companies[i].equals("All") && i != 0) {
                String dataToken = new StringTokenizer(companies[i].toString(), ",").nextToken();
                colorResource = requireContext().getResources().getIdentifier(dataToken.replace("-", "_"), "color", requireContext().getPackageName());
            } else {
                colorResource = requireContext().getResources().getIdentifier("All", "color", requireContext().getPackageName());
            }
            TabLayout.Tab tab = tabLayout.newTab();
            TextView textView = new TextView(requireContext());
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            textView.setText(companies_translated[i]);
            // getIdentifier returns 0 when no color has that name, and the label then keeps its
            // default color.
            if (colorResource != 0) {
                textView.setTextColor(requireContext().getColor(colorResource));
            }
            textView.setGravity(Gravity.CENTER); // Center-align text
            textView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The tag holds the raw value string, which loadNearbyStops compares with the saved
            // "company_filter" and splits by commas to find the tab's companies.
            tab.setTag(companies[i].toString());
            tab.setCustomView(textView);
            TabLayout.TabView tabView = tab.view;
            if (tabView != null) {
                tabView.requestLayout();
            }
            allTabs.add(tab);
            // Only the first tab added is selected, because getTabCount() is 0 only for it.
            tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
        }

        // The radius defaults to 300 m; the label shows it with the localized meter suffix and the
        // slider starts at the same value.
        int stationDistance = preferences.getInt("station_distance_radius", 300);
        distanceTextView.setText(stationDistance + getString(R.string.meter));
        distanceSlider.setValue((float) stationDistance);

        Slider baseSlider = distanceSlider;
        SliderTouchListener sliderTouchListener = new SliderTouchListener(this, (byte) 1);
        baseSlider.addOnSliderTouchListener(sliderTouchListener);
        distanceSlider.addOnChangeListener(new SliderChangeListener(this, distanceTextView));

        enableCheckBox.setOnCheckedChangeListener(new DistanceToggleListener(this, distanceTextView));

        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this, (byte) 1));

        routeInfoTextView.setOnClickListener(new ClickRouter(this, (byte) 20));

        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        refreshLayout.setOnRefreshListener(new RefreshListener(this, refreshLayout, (byte) 9, false));

        // Adds the pre-draw listener only if none is registered yet; onDestroyView removes it and
        // resets the field so the next view can add its own.
        registerPreDrawListener();


        return view;
    }

    public PreDrawListener preDrawListener = null;

    /**
     * Storage keys of the rows in list order; index i is used as the key of list position i when
     * picking visible rows.
     */
    public final ArrayList<String> visibleStopKeys = new ArrayList<>();

    /**
     * Cancels calls for rows that have left the screen and queues rows on screen whose arrival
     * data is missing or old, then starts queued requests. It returns early when the fragment is
     * detached, the view is gone or the list has no valid visible range.
     */
    public final void refreshVisibleStops() {
        if (!isAdded() || listView == null) return;

        int firstVisible = listView.getFirstVisiblePosition();
        int lastVisible = listView.getLastVisiblePosition();

        if (firstVisible == AdapterView.INVALID_POSITION || lastVisible == AdapterView.INVALID_POSITION)
            return;

        HashSet<String> activeStops = new HashSet<>();
        // The size bound keeps positions beyond the key list, such as rows still being laid out,
        // from causing an index error.
        for (int i = firstVisible; i <= lastVisible && i < visibleStopKeys.size(); i++) {
            activeStops.add(visibleStopKeys.get(i));
        }

        // cancel and remove in-flight calls for stops no longer visible
        HashMap<String, RealCall> activeCallsSnapshot = null;

        // Iterating a copy lets the loop remove entries from activeCalls without a
        // ConcurrentModificationException.
        activeCallsSnapshot = (HashMap<String, RealCall>) activeCalls.clone();

        for (HashMap.Entry<String, RealCall> entry : activeCallsSnapshot.entrySet()) {
            if (!activeStops.contains(entry.getKey())) {
                entry.getValue().cancel();
                activeCalls.remove(entry.getKey());
            }
        }

        long now = System.currentTimeMillis();

        // collect only visible stops that need fresh data
        Set<String> toFetch = new LinkedHashSet<>();
        for (int i = firstVisible; i <= lastVisible && i < visibleStopKeys.size(); i++) {
            toFetch.add(visibleStopKeys.get(i));
        }

        for (String key : toFetch) {
            EtaCacheEntry cached = etaCache.get(key);
            // Data counts as fresh for 20 s: an entry fetched 15,000 ms ago is kept, one fetched
            // 25,000 ms ago is queued again.
            boolean fresh = cached != null && (now - cached.fetchedAt) <= 20_000;
            // Checking both the running calls and the queue stops the same key from being
            // requested twice.
            boolean inFlight = activeCalls.containsKey(key) || queue.contains(key);
            if (!fresh && !inFlight) {
                queue.addLast(key);
            }
        }

        drainPendingQueue();
    }


    /**
     * Stops all work tied to the view: pending handler posts, in-flight calls and the pre-draw
     * listener are removed before listView is cleared.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        isStopped = true;
        handler.removeCallbacksAndMessages(null);

        for (RealCall call : activeCalls.values()) {
            call.cancel();
        }
        activeCalls.clear();


        // The listener must be removed while listView is still set, since the field is nulled just
        // below.
        if (preDrawListener != null) {
            listView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            preDrawListener = null;
        }
        listView = null;
    }

    public final PeriodicRefreshTask refreshCallback = new PeriodicRefreshTask(this, (byte) 1);

    /**
     * Removes the periodic refresh so it does not run while the fragment is paused; onResume posts
     * it again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        isStopped = true;
        handler.removeCallbacks(periodicRefresh);
    }

    public final PeriodicRefreshTask periodicRefresh = new PeriodicRefreshTask(this, (byte) 0);

    /**
     * Re-registers the pre-draw listener, refreshes the rows on screen and schedules the periodic
     * refresh to run 60 s later.
     */
    @Override
    public final void onResume() {
        super.onResume();
        isStopped = true;
        registerPreDrawListener();
        refreshVisibleStops();

        // Removing first keeps a single pending periodic refresh even if onResume runs twice
        // without onPause.
        handler.removeCallbacks(periodicRefresh);
        handler.postDelayed(periodicRefresh, 60_000);
    }

    @Override
    public final void onStart() {
        super.onStart();
        isStopped = true;
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.nearby_stations_title);
        }
    }

    /**
     * Arrival data per storage key with its fetch time; cleared on every loadNearbyStops call so
     * all rows are fetched again.
     */
    public final HashMap<String, EtaCacheEntry> etaCache = new HashMap<>();

    /**
     * Route stop-list state per route key; fetchRoute puts an entry with null entries and stale
     * false before the request starts.
     */
    public final HashMap<String, RouteCache> loadStates = new HashMap<>();

    // refreshes the list only while the fragment is attached and its view exists
    public final void notifyAdapterChanged() {
        // Both checks are needed because network callbacks can arrive after the fragment is
        // detached or its view destroyed.
        if (isAdded() && listView != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the stop list of one route and stores its load state under stopKey. It does nothing
     * while a call for the same key is in flight, and the new call is entered into activeCalls
     * before it is enqueued, so repeated taps are ignored until the callback removes it.
     */
    public final void fetchRoute(String stopKey) {
        System.currentTimeMillis();
        if (activeCalls.containsKey(stopKey)) return;
        RouteCache loadState = new RouteCache();
        loadState.entries = null;
        loadState.stale = false;
        // Putting the empty state and notifying before the request lets the adapter show that
        // loading has started.
        loadStates.put(stopKey, loadState);
        notifyAdapterChanged();
        KeyInformation keyInformation = KeyInformation.parse(stopKey);
        String company = (String) keyInformation.company;
        String route = (String) keyInformation.routeKey;
        String serviceType = (String) keyInformation.direction;
        int limit = DetailTask.limit;
        Request2 request = null;
        // The URL depends on the company: the dash-split route key, the direction code, or the
        // route id alone; company codes without a case leave request null.
        switch (company) {
            case "KMB": {
                // The route key holds two dash-separated parts: the first goes before the
                // direction code and the second after it, e.g. "1A-1" with direction "O" gives
                // ".../1A/O/1"; a key without a dash throws ArrayIndexOutOfBoundsException.
                String[] routeParts = route.split("-");
                String address = "https://data.etabus.gov.hk/v1/transport/kmb/route-stop/" + routeParts[0] + "/" + serviceType + "/" + routeParts[1];
                HttpUrl url = null;
                try {
                    HttpUrlBuilder urlBuilder = new HttpUrlBuilder((byte) 0);
                    urlBuilder.parse(null, address);
                    url = urlBuilder.build();
                } catch (IllegalArgumentException e) {
                    // an invalid address leaves the url null
                }
                BroadcastSender requestBuilder = new BroadcastSender((byte) 8);
                requestBuilder.first = url;
                requestBuilder.setGetMethod();
                request = new Request2(requestBuilder);
                break;
            }
            case "CTB": {
                // Single-letter direction codes are written out in full for this API; any other
                // value is used as it is.
                if ("I".equals(serviceType)) {
                    serviceType = "inbound";
                } else if ("O".equals(serviceType)) {
                    serviceType = "outbound";
                }
                String address = "https://rt.data.gov.hk/v1/transport/citybus-nwfb/route-stop/" + company + "/" + route + "/" + serviceType;
                HttpUrl url = null;
                try {
                    HttpUrlBuilder urlBuilder = new HttpUrlBuilder((byte) 0);
                    urlBuilder.parse(null, address);
                    url = urlBuilder.build();
                } catch (IllegalArgumentException e) {
                    // an invalid address leaves the url null
                }
                BroadcastSender requestBuilder = new BroadcastSender((byte) 8);
                requestBuilder.first = url;
                requestBuilder.setGetMethod();
                request = new Request2(requestBuilder);
                break;
            }
            case "NLB": {
                String address = "https://rt.data.gov.hk/v2/transport/nlb/stop.php?action=list&routeId=" + route;
                HttpUrl url = null;
                try {
                    HttpUrlBuilder urlBuilder = new HttpUrlBuilder((byte) 0);
                    urlBuilder.parse(null, address);
                    url = urlBuilder.build();
                } catch (IllegalArgumentException e) {
                    // an invalid address leaves the url null
                }
                BroadcastSender requestBuilder = new BroadcastSender((byte) 8);
                requestBuilder.first = url;
                requestBuilder.setGetMethod();
                request = new Request2(requestBuilder);
                break;
            }
            case "GMB": {
                String address = "https://data.etagmb.gov.hk/route-stop/" + route + "/" + serviceType;
                HttpUrl url = null;
                try {
                    HttpUrlBuilder urlBuilder = new HttpUrlBuilder((byte) 0);
                    urlBuilder.parse(null, address);
                    url = urlBuilder.build();
                } catch (IllegalArgumentException e) {
                    // an invalid address leaves the url null
                }
                BroadcastSender requestBuilder = new BroadcastSender((byte) 8);
                requestBuilder.first = url;
                requestBuilder.setGetMethod();
                request = new Request2(requestBuilder);
                break;
            }
        }

        // The call is created on the shared client, so it uses the 5 s timeouts.
        RealCall response = client.newCall(request);


        activeCalls.put(stopKey, response);
        RouteCallback callback = new RouteCallback(this, stopKey, keyInformation, (byte) 15, false);
        response.enqueue(callback);
    }

    /**
     * Starts arrival requests for queued keys, first in first out, while fewer than 6 counted
     * requests are running. Each key is parsed into company, stop and route, turned into a
     * company-specific request, recorded in activeCalls and enqueued with an ExecutorHolder
     * callback that receives the key and parsed data.
     */
    public final void drainPendingQueue() {
        while (activeRequests < 6 && !queue.isEmpty()) {
            String nextStop = queue.removeFirst();
            KeyInformation keyInformation = KeyInformation.parse(nextStop);
            String company = (String) keyInformation.company;
            String stopKey = (String) keyInformation.stopKey;

            // For the company whose route key holds "route-bound", the URL needs the two parts
            // apart, e.g. "1A-1" gives route "1A" and dir "1"; other companies use the whole route
            // key and an empty dir.
            String encodedRoute = "KMB".equals(company) ? ((String) keyInformation.routeKey).split("-")[0] : (String) keyInformation.routeKey;

            String dir = "KMB".equals(company) ? ((String) keyInformation.routeKey).split("-")[1] : "";

            ConcurrentLinkedDeque requestQueue = TransportEta.requestQueue;
            String lang = "zh";
            // Requests ask for Chinese only when the app language is "zh_tw" or "zh_cn"; every
            // other language, including null, gets "en".
            if (!"zh_tw".equals(SettingsActivity.currentLang) && !"zh_cn".equals(SettingsActivity.currentLang)) {
                lang = "en";
            }

            Request2 request = null;
            switch (company) {
                case "KMB":
                default: {
                    // KMB and any company without its own endpoint use the KMB ETA address
                    String address = "https://data.etabus.gov.hk/v1/transport/kmb/eta/" + stopKey + "/" + encodedRoute + "/" + dir;
                    HttpUrl url = null;
                    try {
                        HttpUrlBuilder urlBuilder = new HttpUrlBuilder((byte) 0);
                        urlBuilder.parse(null, address);
                        url = urlBuilder.build();
                    } catch (IllegalArgumentException e) {
                        // an invalid address leaves the url null
                    }
                    BroadcastSender requestBuilder = new BroadcastSender((byte) 8);
                    requestBuilder.first = url;
                    requestBuilder.setGetMethod();
                    request = new Request2(requestBuilder);
                    break;
                }
                case "CTB": {
                    String address = "https://rt.data.gov.hk/v1/transport/citybus-nwfb/eta/" + company + "/" + stopKey + "/" + encodedRoute;
                    HttpUrl url = null;
                    try {
                        HttpUrlBuilder urlBuilder = new HttpUrlBuilder((byte) 0);
                        urlBuilder.parse(null, address);
                        url = urlBuilder.build();
                    } catch (IllegalArgumentException e) {
                        // an invalid address leaves the url null
                    }
                    BroadcastSender requestBuilder = new BroadcastSender((byte) 8);
                    requestBuilder.first = url;
                    requestBuilder.setGetMethod();
                    request = new Request2(requestBuilder);
                    break;
                }
                case "MTR-LR": {
                    String address = "https://rt.data.gov.hk/v1/transport/mtr/lrt/getSchedule?station_id=" + stopKey;
                    HttpUrl url = null;
                    try {
                        HttpUrlBuilder urlBuilder = new HttpUrlBuilder((byte) 0);
                        urlBuilder.parse(null, address);
                        url = urlBuilder.build();
                    } catch (IllegalArgumentException e) {
                        // an invalid address leaves the url null
                    }
                    BroadcastSender requestBuilder = new BroadcastSender((byte) 8);
                    requestBuilder.first = url;
                    requestBuilder.setGetMethod();
                    Headers headers = (Headers) requestBuilder.third;
                    HeaderUtils.checkName("Content-Type");
                    HeaderUtils.checkValue("application/json", "Content-Type");
                    HeaderUtils.add(headers, "Content-Type", "application/json");
                    request = new Request2(requestBuilder);
                    break;
                }
                case "MTR": {
                    // The stop id is dash-separated and parts 0 and 2 give the line and station,
                    // e.g. "TKL-U04-TIK-49" gives line "TKL" and station "TIK".
                    String[] stops = stopKey.split("-");
                    String address = "https://rt.data.gov.hk/v1/transport/mtr/getSchedule.php?line=" + stops[0] + "&sta=" + stops[2] + "&lang=" + lang;
                    HttpUrl url = null;
                    try {
                        HttpUrlBuilder urlBuilder = new HttpUrlBuilder((byte) 0);
                        urlBuilder.parse(null, address);
                        url = urlBuilder.build();
                    } catch (IllegalArgumentException e) {
                        // an invalid address leaves the url null
                    }
                    BroadcastSender requestBuilder = new BroadcastSender((byte) 8);
                    requestBuilder.first = url;
                    requestBuilder.setGetMethod();
                    Headers headers = (Headers) requestBuilder.third;
                    HeaderUtils.checkName("Content-Type");
                    HeaderUtils.checkValue("application/json", "Content-Type");
                    HeaderUtils.add(headers, "Content-Type", "application/json");
                    request = new Request2(requestBuilder);
                    break;
                }
                case "MTR-BUS": {
                    // The route name is placed in the JSON text without escaping, so a quote or
                    // backslash in it would change the body.
                    String payload = "{\"language\":\"" + lang + "\",\"routeName\":\"" + (String) keyInformation.routeKey + "\"}";
                    Text companion = MediaType.Companion;
                    MediaType mediaType = null;
                    try {
                        mediaType = ThreadUtils.parseMediaType("application/json; charset=utf-8");
                    } catch (IllegalArgumentException e) {
                        // an invalid media type leaves it null
                    }
                    int marker = RequestBody.marker;
                    Charset charset = Charsets.UTF_8;
                    // If the parsed media type has a charset it is used for the body bytes; if it
                    // has none, "; charset=utf-8" is appended and the type parsed again, with
                    // UTF-8 kept as the charset.
                    if (mediaType != null) {
                        Charset mediaCharset = MediaType.charsetOf(mediaType);
                        if (mediaCharset == null) {
                            String withCharset = mediaType + "; charset=utf-8";
                            mediaType = null;
                            try {
                                mediaType = ThreadUtils.parseMediaType(withCharset);
                            } catch (IllegalArgumentException e) {
                                // an invalid media type leaves it null
                            }
                        } else {
                            charset = mediaCharset;
                        }
                    }
                    // The body length is the byte length in the chosen charset, not the character
                    // count of the payload.
                    byte[] bytes = payload.getBytes(charset);
                    int length = bytes.length;
                    Utils.checkOffsetAndCount(bytes.length, 0L, length);
                    RequestBody postBody = new RequestBody(mediaType, length, bytes);
                    HttpUrl url = null;
                    try {
                        HttpUrlBuilder urlBuilder = new HttpUrlBuilder((byte) 0);
                        urlBuilder.parse(null, "https://rt.data.gov.hk/v1/transport/mtr/bus/getSchedule");
                        url = urlBuilder.build();
                    } catch (IllegalArgumentException e) {
                        // an invalid address leaves the url null
                    }
                    BroadcastSender requestBuilder = new BroadcastSender((byte) 8);
                    requestBuilder.first = url;
                    requestBuilder.setMethod("POST", postBody);
                    Headers headers = (Headers) requestBuilder.third;
                    HeaderUtils.checkName("Content-Type");
                    HeaderUtils.checkValue("application/json", "Content-Type");
                    HeaderUtils.add(headers, "Content-Type", "application/json");
                    request = new Request2(requestBuilder);
                    break;
                }
                case "GMB": {
                    String address = "https://data.etagmb.gov.hk/eta/route-stop/" + (String) keyInformation.routeKey + "/" + stopKey;
                    HttpUrl url = null;
                    try {
                        HttpUrlBuilder urlBuilder = new HttpUrlBuilder((byte) 0);
                        urlBuilder.parse(null, address);
                        url = urlBuilder.build();
                    } catch (IllegalArgumentException e) {
                        // an invalid address leaves the url null
                    }
                    BroadcastSender requestBuilder = new BroadcastSender((byte) 8);
                    requestBuilder.first = url;
                    requestBuilder.setGetMethod();
                    request = new Request2(requestBuilder);
                    break;
                }
                case "NLB": {
                    String address = "https://rt.data.gov.hk/v2/transport/nlb/stop.php?action=estimatedArrivals&routeId=" + (String) keyInformation.routeKey + "&stopId=" + stopKey + "&language=" + lang;
                    HttpUrl url = null;
                    try {
                        HttpUrlBuilder urlBuilder = new HttpUrlBuilder((byte) 0);
                        urlBuilder.parse(null, address);
                        url = urlBuilder.build();
                    } catch (IllegalArgumentException e) {
                        // an invalid address leaves the url null
                    }
                    BroadcastSender requestBuilder = new BroadcastSender((byte) 8);
                    requestBuilder.first = url;
                    requestBuilder.setGetMethod();
                    request = new Request2(requestBuilder);
                    break;
                }
            }

            // The key is stored in activeCalls before enqueuing, so refreshVisibleStops can cancel
            // it as soon as its row scrolls away.
            RealCall httpCall = new RealCall(client, request);
            activeCalls.put(nextStop, httpCall);

            ExecutorHolder callback = new ExecutorHolder(this, nextStop, keyInformation, encodedRoute, (byte) 20);
            httpCall.enqueue(callback);

            // Counted only after a call has been enqueued; the loop condition reads this value on
            // each pass.
            activeRequests++;
        }
    }

    public ExpandableListView listView;
    public TextView routeInfoTextView;
    /**
     * Main-thread handler for the periodic refresh; onDestroyView removes all of its callbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Every tab built in onCreateView, in order, including ones hidden because no company they
     * list is in range.
     */
    public final ArrayList<TabLayout.Tab> allTabs = new ArrayList<>();

    /**
     * Rebuilds the list for the current company filter. With reload true it also reads the shared
     * location, queries the stop database and replaces allStations; without it the last result is
     * filtered again. If no stops were ever loaded it shows a toast instead. Arrival data is
     * cleared in both cases, and the new adapter shares etaCache, loadStates, visibleStopKeys and
     * the favourites with this fragment.
     */
    public final void loadNearbyStops(boolean reload) {
        // A disabled slider means no distance limit: 1,000,000 m is above the 10,000 m threshold,
        // so the query below drops its bounding box.
        int radius = distanceSlider.isEnabled() ? preferences.getInt("station_distance_radius", 300) : 1_000_000;
        String companyFilter = preferences.getString("company_filter", "All");
        // The saved filter can list several companies separated by commas, matching a tab tag such
        // as "KMB,CTB".
        String[] split2 = companyFilter.split(",");
        HashSet<String> companiesSelected = new HashSet<>(Arrays.asList(split2));
        etaCache.clear();

        if (reload) {
            updateLanguage();
            lastSearch = "";
            ConcurrentHashMap eventLatLon = InformationDisplayActivity.sharedData;
            if (eventLatLon.containsKey("location")) {
                Vector2D location = (Vector2D) eventLatLon.get("location");
                double latitude = location.x, longitude = location.y;
                // a stored position at about (0, 0) is not used
                if (!(Math.abs(latitude) < 0.1) || !(Math.abs(longitude) < 0.1)) {
                    startingPoint = location;

                    LinkedHashMap<String, String[]> stations = new LinkedHashMap<>();
                    // Turns the radius into degrees: 300 m gives 300 / 111,320 ≈ 0.0027° of
                    // latitude, and at latitude 60° (cos = 0.5) 300 / 55,660 ≈ 0.0054° of
                    // longitude.
                    double latError = radius / 111_320.0;
                    double lonError = radius / (111_320.0 * Math.cos(Math.toRadians(location.x)));

                    // Both bundled databases are copied under the names "stop4" and "route4"
                    // before the stop database is opened read-only.
                    StreamUtil2.copyDatabase(requireContext(), R.raw.stop, "stop4");
                    StreamUtil2.copyDatabase(requireContext(), R.raw.route, "route4");
                    SQLiteDatabase db = SQLiteDatabase.openDatabase(
                        requireContext().getDatabasePath("stop4").getPath(),
                        null,
                        SQLiteDatabase.OPEN_READONLY
                    );
                    double cosOrig = Math.cos(Math.toRadians(location.x));
                    // Groups each stop's route bounds into one comma-joined string and orders rows
                    // by ascending d2; the cosine is put into the SQL text, while the coordinates
                    // and box limits are bound parameters.
                    String query = "SELECT stop_location.company, stop_location.stop_id, GROUP_CONCAT(route_bound) AS all_route_bound, latitude, longitude," +
                            "((longitude - ?)*(longitude - ?) + (" + cosOrig + "*(latitude - ?))*(" + cosOrig + "*(latitude - ?))) AS d2 " +
                            "FROM stop_location LEFT JOIN stop_routes ON (stop_routes.company = stop_location.company and stop_routes.stop_id = stop_location.stop_id) " +
                            "WHERE latitude BETWEEN ? AND ? AND longitude BETWEEN ? AND ? GROUP BY stop_location.company, stop_location.stop_id ORDER BY d2 ASC";
                    // The order must match the placeholders: longitude twice and latitude twice
                    // for d2, then the latitude and longitude limits of the box.
                    String[] selectionArgs = {
                            String.valueOf(location.y),
                            String.valueOf(location.y),
                            String.valueOf(location.x),
                            String.valueOf(location.x),
                            String.valueOf(location.x - latError),
                            String.valueOf(location.x + latError),
                            String.valueOf(location.y - lonError),
                            String.valueOf(location.y + lonError)
                    };
                    // For radii above 10 km the box is left out and only the four d2 parameters
                    // are bound, so every stop with a route is returned.
                    if (radius > 10_000) {
                        query = "SELECT stop_location.company, stop_location.stop_id, GROUP_CONCAT(route_bound) AS all_route_bound, latitude, longitude, " +
                                "((longitude - ?)*(longitude - ?) + (" + cosOrig + "*(latitude - ?))*(" + cosOrig + "*(latitude - ?))) AS d2 " +
                                "FROM stop_location LEFT JOIN stop_routes ON (stop_routes.company = stop_location.company and stop_routes.stop_id = stop_location.stop_id) " +
                                "GROUP BY stop_location.company, stop_location.stop_id ORDER BY d2 ASC";
                        selectionArgs = new String[] {
                                String.valueOf(location.y),
                                String.valueOf(location.y),
                                String.valueOf(location.x),
                                String.valueOf(location.x)
                        };
                    }
                    Cursor cursor = db.rawQuery(query, selectionArgs);


                    if (cursor.moveToFirst()) {
                        do {
                            String company = cursor.getString(0);
                            String stopID = cursor.getString(1);
                            String routes = cursor.getString(2);
                            // Stops with no joined routes give a null or empty list and are
                            // skipped.
                            if (routes == null || routes.isEmpty())
                                continue;

                            // Some MTR stop ids are mapped to fixed keys with hand-built route
                            // bounds; the stop id "TKL-D04-TIK-49" is left out.
                            if ("MTR".equals(company)) {
                                if (stopID.startsWith("EAL-U")) {
                                    String[] split3 = stopID.split("-");
                                    // The bound is built from the id's first part and the first
                                    // letter of its second part, e.g. "EAL-U01-X" gives
                                    // "EAL/EAL/U/LOW"; one id makes two entries, one per suffix.
                                    stations.put(LogFormatter.concat(company, "/", stopID, "/LOW"), new String[]{split3[0]+"/"+split3[0]+"/"+split3[1].charAt(0)+"/LOW"});
                                    stations.put(LogFormatter.concat(company, "/", stopID, "/LMC"), new String[]{split3[0]+"/"+split3[0]+"/"+split3[1].charAt(0)+"/LMC"});
                                } else if (stopID.equals("TKL-U04-TIK-49") || stopID.equals("TKL-U05-TKO-50")) {
                                    String[] split3 = stopID.split("-");
                                    stations.put(StringUtils.concatWithSeparator(company, "/", stopID), new String[]{StringUtils.concatBuilder(new StringBuilder().append(split3[0]).append("/"), split3[0], "/U/POA")});
                                    stations.put(LogFormatter.concat(company, "/", stopID, "/LHP"), new String[]{StringUtils.concatBuilder(new StringBuilder().append(split3[0]).append("/"), split3[0], "/OO/LHP")});
                                } else if (stopID.equals("TKL-D01-LHP-51") || stopID.equals("TKL-D03-TKO-50")) {
                                    String[] split3 = stopID.split("-");
                                    stations.put(StringUtils.concatWithSeparator(company, "/", stopID), new String[]{StringUtils.concatBuilder(new StringBuilder().append(split3[0]).append("/"), split3[0], "/U")});
                                    stations.put(LogFormatter.concat(company, "/", stopID, "/TIK"), new String[]{StringUtils.concatBuilder(new StringBuilder().append(split3[0]).append("/"), split3[0], "/II/TIK")});
                                } else if (!stopID.equals("TKL-D04-TIK-49")) {
                                    stations.put(StringUtils.concatWithSeparator(company, "/", stopID), routes.split(","));
                                }
                            } else
                                stations.put(StringUtils.concatWithSeparator(company, "/", stopID), routes.split(","));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    db.close();

                    for (Map.Entry<String, String[]> stop2 : stations.entrySet()) {
                        /*
                            Prefix each route bound with its route number. KMB and CTB service types other than 1
                            are marked with "*", MTR-LR bounds repeat their first part and NLB bounds get a "/O" suffix.
                         */
                        String[] bounds = stop2.getValue();
                        String type = ((String) stop2.getKey()).split("/")[0];
                        for (int i = 0; i < bounds.length; i++) {
                            String k = bounds[i];
                            String[] keyData = k.split("/");
                            String bound = keyData[0];
                            if ("KMB".equals(type) || "CTB".equals(type)) {
                                String[] routeParts = bound.split("-");
                                if (routeParts.length != 1 && !routeParts[1].equals("1"))
                                    bounds[i] = routeParts[0] + "*/" + bounds[i];
                                else
                                    bounds[i] = routeParts[0] + "/" + bounds[i];
                            } else if ("MTR-LR".equals(type)) {
                                // The route part is repeated in front, e.g. "705/X" becomes
                                // "705/705/X".
                                bounds[i] = keyData[0] + "/" + bounds[i];
                            } else if ("NLB".equals(type)) {
                                bounds[i] = StringUtils.concatBuilder(new StringBuilder(), bounds[i], "/O");
                            }
                        }
                    }
                    // Only replaced after a successful query, so a reload without a usable
                    // location keeps the previous stops.
                    allStations = stations;
                    companiesInRange = new HashSet<>();
                    for (Map.Entry<String, String[]> entry : allStations.entrySet()) {
                        companiesInRange.add(entry.getKey().split("/")[0]);
                    }
                }
            }
        }

        // nothing to show until nearby stops have been loaded once
        if (allStations != null) {
            // fall back to all companies when none of the selected ones has a stop nearby
            if (Collections.disjoint(companiesInRange, companiesSelected)) {
                companyFilter = "All";
            }
            // The tab whose tag equals the filter is selected; if that tab is not attached to a
            // TabLayout the method returns at once and the list is not rebuilt.
            for (TabLayout.Tab tab : allTabs) {
                if (tab.getTag().equals(companyFilter)) {
                    selectedTab = companyFilter;
                    TabLayout parent = tab.parent;
                    if (parent != null) {
                        parent.selectTab(tab, true);
                        continue;
                    }
                    Logger2.log("Tab not attached to a TabLayout");
                    return;
                }
            }

            visibleStopKeys.clear();
            // Holds routes already listed, so a route seen at a nearer stop is not listed again at
            // stops further away.
            HashSet<String> firstBetweenCTBandKMB = new HashSet<>();
            for (Map.Entry<String, String[]> entry : allStations.entrySet()) {
                String key = entry.getKey();
                String company = key.split("/")[0];
                if ("All".equals(companyFilter) || companiesSelected.contains(company)) {
                    for (String route : entry.getValue()) {
                        // a route is listed once unless it is a favourite at this stop
                        String storageKey = StringUtils.concatWithSeparator(route, "#", key);
                        if (firstBetweenCTBandKMB.add(route) || setOfStations.contains(storageKey)) {
                            visibleStopKeys.add(storageKey);
                        }
                    }
                }
            }
            HashSet<String> favorites = setOfStations;
            FavoritesComparator comparator = new FavoritesComparator();
            comparator.favorites = favorites;
            // The rows are sorted with the comparator given the favourites set.
            Collections.sort(visibleStopKeys, comparator);

            int tabCount = allTabs.size();
            int tabIndex = 0;
            while (tabIndex < tabCount) {
                Object item = allTabs.get(tabIndex);
                tabIndex++;
                TabLayout.Tab tab = (TabLayout.Tab) item;
                // The "All" tab and the tab listing every company stay visible; each other tab is
                // shown only if at least one of its companies is in range.
                if (!"All".equals(tab.getTag()) && !"KMB,CTB,NLB,MTR,MTR-LR,MTR-BUS,GMB".equals(tab.getTag())) {
                    List<String> tabCompanyList = Arrays.asList(((String) tab.getTag()).split(","));
                    HashSet<String> tabCompanies = new HashSet<>(tabCompanyList);
                    boolean disjoint = Collections.disjoint(companiesInRange, tabCompanies);
                    View tabView = tab.view;
                    if (disjoint) {
                        // A tab is hidden when none of its companies has a stop in range.
                        tabView.setVisibility(View.GONE);
                        continue;
                    }
                    tabView.setVisibility(View.VISIBLE);
                }
            }

            Context context = requireContext();
            HashSet<String> favoriteStations = setOfStations;
            // The adapter gets the same map, list and set objects as this fragment, so later
            // changes to them show after notifyAdapterChanged.
            BusStopListAdapter taskAdapter = new BusStopListAdapter();
            taskAdapter.context = context;
            taskAdapter.groupStates = etaCache;
            taskAdapter.childCache = loadStates;
            taskAdapter.keys = visibleStopKeys;
            taskAdapter.favorites = favoriteStations;
            taskAdapter.highlightedKey = context.getString(R.string.min);

            adapter = taskAdapter;
            listView.setAdapter(taskAdapter);
            // The rows of the new list ask for their arrival times when it is next drawn.
            firstLoadDone = false;
        } else {
            Toast.makeText(requireContext(), R.string.cannot_retrieve_your_location_please_enable_your_location_service, Toast.LENGTH_LONG).show();
        }
        // Runs whether or not stops were loaded, so the route info line is hidden after each
        // rebuild or failed load.
        routeInfoTextView.setVisibility(View.GONE);
    }


    public String selectedTab = null;
    public boolean firstLoadDone = false;
    public boolean scrollPending = false;
    /**
     * Language used for arrival and route text; static, so every instance and the static
     * updateLanguage share one value.
     */
    public static String language;

    public final void updateLanguage() {
        updateLanguage(preferences);
    }

    /**
     * With the "bus_language_toggle" preference on, the language is flipped: "en" becomes "zh_tw"
     * and any other app language becomes "en"; with it off the app language is used as it is.
     */
    public static void updateLanguage(SharedPreferences preferences) {

        boolean toggle = preferences.getBoolean("bus_language_toggle", false);
        if (toggle) {
            if ("en".equals(SettingsActivity.currentLang)) {
                language = "zh_tw";
                return;
            }
            language = "en";
            return;
        }

        language = SettingsActivity.currentLang;
    }

    /**
     * Adds at most one listener, since the field is non-null while one is registered; listView
     * must already be set.
     */
    public final void registerPreDrawListener() {
        if (preDrawListener == null) {
            preDrawListener = new PreDrawListener(this, (byte) 1);
            listView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * On a configuration change with a defined orientation, posts a ViewportRunnable to the list.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isStopped = true;
        // The post runs after the list has been laid out again for the new configuration.
        if (newConfig.orientation > Configuration.ORIENTATION_UNDEFINED) {
            listView.post(new ViewportRunnable(this, (byte) 0));
        }
    }
}

package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.oblavel.lockscreen.SettingsScreens.idle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppPreferences;
import unnamed.BasePreferenceFragment;
import unnamed.LocationGroup;
import unnamed.SearchListPreferenceDialog;
import unnamed.BroadcastSender;
import unnamed.Vector2D;
import unnamed.WidgetContent;

/**
 * Hong Kong transport (J38, J58, J24): nearby stops from the bundled stop database, arrival times
 * from the operators' ETA services (the stand-in server, stubs/server/data/transport_*.tsv: KMB 1A
 * leaves Star Ferry every 10 minutes) shown as minutes in the list and on Widget-10.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransportTest {

    private static final String STAR_FERRY = "8D804CFD9C7B9042";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        standin.StandInServer.startOnce();
        BroadcastSender.instance = null;
        InformationDisplayActivity.sharedData.remove("location");
        BaseWidgetProvider.cache.clear();
        // the route lists a picker loaded are kept for the process; each test loads them itself
        com.oblavel.util.SearchListPreference.entryListsByKey.clear();
        // the device is online
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
    }

    /** Idles the main thread until the condition holds (network answers arrive on other threads). */
    private static void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private void country(String iso) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso(iso);
    }

    /** A view of what the widget shows. */
    private <T extends View> T shown(int id, int view) {
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(view);
    }

    /** Places a Widget-10 (Transport) as a launcher does and returns its shown text view. */
    private TextView placeTransportWidget(int id) {
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
        manager.setAllowedToBindAppWidgets(true);
        ComponentName provider = new ComponentName(app, ClockAppWidget10.class);
        AppWidgetManager.getInstance(app).bindAppWidgetIdIfAllowed(id, provider);
        new ClockAppWidget10().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        idle();
        return manager.getViewFor(id).findViewById(R.id.appwidget_text);
    }

    /** Minutes in "3 min, 13 min, 23 min". */
    private static int[] minutes(String text) {
        Matcher m = Pattern.compile("(\\d+) min").matcher(text);
        int[] found = new int[3];
        int n = 0;
        while (m.find() && n < 3) {
            found[n++] = Integer.parseInt(m.group(1));
        }
        assertEquals(text, 3, n);
        return found;
    }

    private static Slider slider(TransportationFragment fragment) {
        return fragment.requireView().findViewById(R.id.distanceSeekBar);
    }

    /** The user drags the radius slider to its right end (1000 m). */
    private static void dragRadiusToTheEnd(Slider slider) {
        float y = slider.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getWidth() - 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth() - 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, slider.getWidth() - 1, y, 0));
        idle();
    }

    /** The device's location service has this fix, and the app may use it (as granted at the settings' prompt). */
    private void deviceAt(double latitude, double longitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    @Test
    public void nearbyStationsListsTheRoutesWithinTheRadiusOfTwoLocationsWithMinutesToTheNextBus() throws Exception {
        AppPreferences.getPreferences(app).edit().putInt("station_distance_radius", 300).commit();
        // The device is at the Star Ferry pier: within 300 m only its stop (Chungking Mansion is 460 m away).
        deviceAt(22.29400, 114.16870);
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsActivity activity = controller.get();
            assertTrue(shadowOf(activity).clickMenuItem(R.id.transportation_button));
            TransportationFragment fragment = (TransportationFragment) SettingsScreens.shown(activity);
            assertEquals(new HashSet<>(Arrays.asList("1A/1A-1/inbound#KMB/" + STAR_FERRY, "2/2-1/outbound#KMB/" + STAR_FERRY)),
                    new HashSet<>(fragment.visibleStopKeys));

            // The rows on screen get their arrival times: 1A leaves every 10 minutes.
            ExpandableListView list = fragment.requireView().findViewById(R.id.transportation_list_view);
            int row = fragment.visibleStopKeys.indexOf("1A/1A-1/inbound#KMB/" + STAR_FERRY);
            await("arrival times for the 1A row", () -> fragment.etaCache.containsKey(fragment.visibleStopKeys.get(row)));
            TextView duration = fragment.adapter.getGroupView(row, false, null, list).findViewById(R.id.lbl_duration);
            String shown = duration.getText().toString();
            Matcher m = Pattern.compile("(\\d+) min\\n(\\d+) min").matcher(shown);
            assertTrue(shown, m.matches());
            assertTrue(shown, Integer.parseInt(m.group(1)) < 10);
            assertEquals(shown, Integer.parseInt(m.group(1)) + 10, Integer.parseInt(m.group(2)));

            // Between Admiralty and Central with the radius dragged to 1000 m, nearest first: the MTR at
            // Central (towards Tsuen Wan), minibus 1 at Hong Kong Station, the MTR at Admiralty towards
            // Central only (the other way is listed already), Citybus 1 both ways; the KMB tab goes.
            // The user comes back to the app there.
            deviceAt(22.28220, 114.16000);
            controller.pause().resume();
            idle();
            dragRadiusToTheEnd(slider(fragment));
            assertEquals(1000, AppPreferences.getPreferences(app).getInt("station_distance_radius", 0));
            assertEquals(Arrays.asList("TWL/TWL/O#MTR/TWL-U01-CEN-1", "1/2004780/1#GMB/20000558", "TWL/TWL/I#MTR/TWL-D03-ADM-2",
                    "1/1/outbound#CTB/001025", "1/1/inbound#CTB/001025"), fragment.visibleStopKeys);
            TabLayout tabs = fragment.requireView().findViewById(R.id.bus_tab_layout);
            assertEquals(View.GONE, tabs.getTabAt(1).view.getVisibility());
            assertEquals(View.VISIBLE, tabs.getTabAt(2).view.getVisibility());
            assertEquals(View.VISIBLE, tabs.getTabAt(4).view.getVisibility());
            assertEquals(View.VISIBLE, tabs.getTabAt(5).view.getVisibility());
        }
    }

    /** Waits until every row of the list shows the minutes to its next two arrivals. */
    private static void awaitMinutesInEveryRow(TransportationFragment fragment) throws InterruptedException {
        ExpandableListView list = fragment.requireView().findViewById(R.id.transportation_list_view);
        await("minutes in every row of " + fragment.visibleStopKeys, () -> {
            for (int row = 0; row < fragment.visibleStopKeys.size(); row++) {
                TextView duration = fragment.adapter.getGroupView(row, false, null, list).findViewById(R.id.lbl_duration);
                if (!duration.getText().toString().matches("\\d+ min\\n\\d+ min")) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void aCompanyTabAndTheReloadShowTheMinutesOfTheRowsOnScreen() throws Exception {
        AppPreferences.getPreferences(app).edit().putInt("station_distance_radius", 1000).commit();
        deviceAt(22.28500, 114.15750);
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsActivity activity = controller.get();
            assertTrue(shadowOf(activity).clickMenuItem(R.id.transportation_button));
            TransportationFragment fragment = (TransportationFragment) SettingsScreens.shown(activity);
            await("the first rows' minutes", () -> !fragment.etaCache.isEmpty() && fragment.activeCalls.isEmpty());
            // The user taps the Citybus tab: its rows (route 1 at Rumsey Street and at Admiralty) get their minutes.
            TabLayout tabs = fragment.requireView().findViewById(R.id.bus_tab_layout);
            tabs.getTabAt(2).view.performClick();
            assertEquals(2, fragment.visibleStopKeys.size());
            awaitMinutesInEveryRow(fragment);
            // and again after the reload button
            assertTrue(shadowOf(activity).clickMenuItem(R.id.reload_button));
            assertTrue(fragment.etaCache.isEmpty());
            awaitMinutesInEveryRow(fragment);
        }
    }

    @Test
    public void nearALightRailStopTheLightRailTabListsItsRoutesWithMinutes() throws Exception {
        // The device is at Tuen Mun Ferry Pier, where Light Rail 507 (to Tin King) and 610 (to Yuen Long) start.
        deviceAt(22.37410, 113.96630);
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsActivity activity = controller.get();
            assertTrue(shadowOf(activity).clickMenuItem(R.id.transportation_button));
            TransportationFragment fragment = (TransportationFragment) SettingsScreens.shown(activity);
            TabLayout tabs = fragment.requireView().findViewById(R.id.bus_tab_layout);
            assertEquals(View.GONE, tabs.getTabAt(1).view.getVisibility());
            assertEquals("Light Rail", ((TextView) tabs.getTabAt(6).getCustomView()).getText().toString());
            tabs.getTabAt(6).view.performClick();
            assertEquals(new HashSet<>(Arrays.asList("507/507/1/Tin King#MTR-LR/1", "610/610/1/Yuen Long#MTR-LR/1")),
                    new HashSet<>(fragment.visibleStopKeys));
            awaitMinutesInEveryRow(fragment);
        }
    }

    @Test
    public void theDisplayKeepsTheDeviceLocationWhereTheWeatherReadsIt() {
        deviceAt(22.29400, 114.16870);
        try (ActivityController<InformationDisplayActivity> display = Robolectric.buildActivity(InformationDisplayActivity.class).setup()) {
            idle();
            Vector2D location = (Vector2D) InformationDisplayActivity.locationStatus.get("location");
            assertEquals(22.29400, location.x, 1e-9);
            assertEquals(114.16870, location.y, 1e-9);
            assertEquals("{lat=22.294,long=114.1687}", AppPreferences.getPreferences(app).getString("last_location", ""));
        }
    }

    @Test
    public void transportWidgetShowsTheMinutesToTheNextThreeBuses() throws Exception {
        country("hk");
        // A new Widget-10 gets the default source: KMB 1A at Star Ferry (first stop), every 10 minutes.
        placeTransportWidget(301);
        // The content is fetched on the widget's own thread.
        await("the widget shows its content", () -> shown(301, R.id.appwidget_image).getVisibility() == View.VISIBLE
                && BaseWidgetProvider.cache.get(301) != null);
        Pair<?, ?> cached = (Pair<?, ?>) BaseWidgetProvider.cache.get(301);
        WidgetContent content = (WidgetContent) cached.second;
        assertTrue(content.success);
        List<?> values = content.values;
        assertEquals("1A", values.get(0));
        int[] min = minutes((String) values.get(2));
        assertTrue(values.toString(), min[0] < 10);
        assertEquals(min[0] + 10, min[1]);
        assertEquals(min[0] + 20, min[2]);
    }

    @Test
    public void anUnreachableServerShowsTheNetworkTimeoutMessage() throws Exception {
        country("hk");
        // Every connection is refused after a moment, as when the transport servers can't be reached.
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return Arrays.asList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            placeTransportWidget(302);
            String expected = "\uD83D\uDCAC " + app.getString(R.string.network_timeout);
            await("the widget shows " + expected, () -> expected.equals(this.<TextView>shown(302, R.id.appwidget_text).getText().toString()));
            assertEquals(View.VISIBLE, shown(302, R.id.appwidget_text).getVisibility());
        } finally {
            ProxySelector.setDefault(system);
        }
    }

    @Test
    public void outsideHongKongTheWidgetSaysItIsNotAvailable() {
        country("us");
        TextView text = placeTransportWidget(303);
        assertEquals("\uD83D\uDCAC " + app.getString(R.string.not_available_in_your_area), text.getText().toString());
    }

    /** The user opens the Middle-1 slot's editor and taps its route row; the KMB tab lists KMB's routes as its server gives them. */
    private static DataSourceFragment openRoutePicker(SettingsActivity activity) throws InterruptedException {
        ((SettingsFragment) SettingsScreens.shown(activity)).findPreference("data_source_Middle-1").performClick();
        DataSourceFragment editor = (DataSourceFragment) SettingsScreens.shown(activity);
        editor.routeKey.performClick();
        idle();
        SearchListPreferenceDialog picker = routePicker(editor);
        await("KMB routes", () -> picker.adapter != null && picker.adapter.getGroupCount() == 4);
        return editor;
    }

    private static SearchListPreferenceDialog routePicker(DataSourceFragment editor) {
        return (SearchListPreferenceDialog) editor.getParentFragmentManager().findFragmentByTag(BasePreferenceFragment.DIALOG_FRAGMENT_TAG);
    }

    @Test
    public void theRoutePickerListsTheOperatorsRoutesOnlineAndStoresThePickedStop() throws Exception {
        // a fresh start of the app, in English: the nearby-stations screen has not set the transport language
        TransportationFragment.language = null;
        AppPreferences.getPreferences(app).edit()
                .putString("data_sources", "{data_sources:[{type:Transport,position:'Middle-1'}]}").commit();
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsActivity activity = controller.get();
            DataSourceFragment editor = openRoutePicker(activity);
            SearchListPreferenceDialog picker = routePicker(editor);
            int route = -1;
            for (int i = 0; i < picker.adapter.getGroupCount(); i++) {
                LocationGroup group = (LocationGroup) picker.adapter.getGroup(i);
                if (group.colorName.toString().equals("KMB/1A/I/1")) {
                    route = i;
                    assertEquals("STAR FERRY \u21e8 SAU MAU PING (CENTRAL)", group.title.toString());
                }
            }
            // Opening the route lists its stops; tapping the first stop's number picks it.
            picker.routeListView.expandGroup(route);
            await("stops of 1A", () -> picker.adapter.childrenMap.containsKey("KMB/1A/I/1"));
            picker.adapter.getChildView(route, 0, false, null, picker.routeListView).findViewById(R.id.lbl_number).performClick();
            idle();
            assertEquals("KMB/1A/I/1|" + STAR_FERRY + "/1/STAR FERRY", editor.routeKey.currentValue);

            activity.onSupportNavigateUp();
            idle();
            JSONObject entry = new JSONObject(AppPreferences.getPreferences(app).getString("data_sources", ""))
                    .getJSONArray("data_sources").getJSONObject(0);
            assertEquals("KMB/1A/I/1|" + STAR_FERRY + "/1/STAR FERRY", entry.getString("route_key"));
        }
    }

    @Test
    public void aStopTappedInARouteOpenedBeforeAnotherIsStoredWithItsOwnRoute() throws Exception {
        TransportationFragment.language = null;
        AppPreferences.getPreferences(app).edit()
                .putString("data_sources", "{data_sources:[{type:Transport,position:'Middle-1'}]}").commit();
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            DataSourceFragment editor = openRoutePicker(controller.get());
            SearchListPreferenceDialog picker = routePicker(editor);
            int first = -1;
            int second = -1;
            for (int i = 0; i < picker.adapter.getGroupCount(); i++) {
                String key = ((LocationGroup) picker.adapter.getGroup(i)).colorName.toString();
                if (key.equals("KMB/1A/I/1")) first = i;
                if (key.equals("KMB/2/O/1")) second = i;
            }
            // The user opens 1A, then route 2, and taps the first stop of 1A.
            picker.routeListView.expandGroup(first);
            await("stops of 1A", () -> picker.adapter.childrenMap.containsKey("KMB/1A/I/1"));
            picker.routeListView.expandGroup(second);
            await("stops of 2", () -> picker.adapter.childrenMap.containsKey("KMB/2/O/1"));
            picker.adapter.getChildView(first, 0, false, null, picker.routeListView).findViewById(R.id.lbl_number).performClick();
            idle();
            assertEquals("KMB/1A/I/1|" + STAR_FERRY + "/1/STAR FERRY", editor.routeKey.currentValue);
        }
    }
}

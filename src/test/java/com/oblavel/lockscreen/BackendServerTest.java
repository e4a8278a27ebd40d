/*
 * Launches SettingsActivity the way the launcher would, on a chosen SIM country and locale, waits
 * for the background server sync, and checks what it wrote to the preferences, to
 * SettingsActivity's statics and to the settings screen. startServer runs before every test so
 * registration and holiday requests get answers, and clearServerStatics resets the static map and
 * country afterwards because statics outlive a single test. Registration fills data_sources,
 * features, the search URL and the holiday description; the holiday sync stores one group of keys
 * per country suffix; a failed registration must leave the stored settings as they were.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.telephony.TelephonyManager;

import androidx.preference.Preference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import unnamed.AppPreferences;

/** Issue 14: install registration (ServerSyncThread type 0) and the holiday sync (type 1) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // Called before every test; each test relies on the server answering both request types.
        StandInServer.startOnce();
    }

    @After
    public void clearServerStatics() {
        // These statics are not reset with the preferences, so without this one test's sync result
        // would show up in the next.
        SettingsActivity.sharedValues.clear();
        SettingsActivity.ipCountry = "";
    }

    private SharedPreferences prefs() {
        return AppPreferences.getPreferences(app);
    }

    /** Starts the settings screen as the launcher does, on a device whose SIM is of the given country (or none). */
    private SettingsActivity launch(String simCountry) throws InterruptedException {
        // The SIM country is set on the shadow TelephonyManager before the activity is built, so
        // the sync reads it from the start.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso(simCountry);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving the launcher intent first also checks that SettingsActivity is the first
        // activity the app offers to the launcher.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(SettingsActivity.class.getName(), launchers.get(0).activityInfo.name);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                launch.setComponent(new ComponentName(app, launchers.get(0).activityInfo.name))).setup().get();
        // The sync does not finish within setup; every assertion after launch reads what it
        // stored, so launch waits for it here.
        SettingsScreens.awaitServerSync();
        return activity;
    }

    /**
     * Returns the first entry stored at that position, or fails with the position named.
     */
    private static JSONObject source(JSONArray sources, String position) throws Exception {
        for (int i = 0; i < sources.length(); i++) {
            if (sources.getJSONObject(i).getString("position").equals(position)) return sources.getJSONObject(i);
        }
        throw new AssertionError("no source at " + position);
    }

    @Test
    public void registrationStoresWhatTheAnswerCarriesAndRefreshesTheSettingsScreen() throws Exception {
        // a German SIM on a device set to English (United States), in 12-hour time
        SettingsActivity activity = launch("de");

        SharedPreferences prefs = prefs();
        JSONArray sources = new JSONObject(prefs.getString("data_sources", "{}")).getJSONArray("data_sources");
        // The three entries the answer carries replace data_sources; they are found at Top-1,
        // Middle-1 and Bottom-1.
        assertEquals(3, sources.length());
        assertEquals("Battery", source(sources, "Top-1").getString("type"));
        assertEquals("S", source(sources, "Top-1").getString("font_size"));
        // create_time depends on when the test runs, so only its being positive is checked.
        assertTrue(source(sources, "Top-1").getLong("create_time") > 0);
        // the answer's styles are mended for this device: 12-hour clock, the current weather style,
        // and no humidity for an install newer than 2.2.70
        assertEquals("Time12|Date", source(sources, "Middle-1").getString("style_key"));
        assertEquals("TH_OpenWeather4", source(sources, "Bottom-1").getString("style_key"));
        assertFalse(source(sources, "Bottom-1").getBoolean("show_humidity"));
        // features is stored as a JSON array string; the escaped slashes come from org.json's
        // toString, which writes "/" as "\/".
        assertEquals("[{\"website_url_array\":[\"https:\\/\\/www.tagesschau.de\",\"https:\\/\\/www.spiegel.de\"]},\"huawei_autostart\"]",
                prefs.getString("features", null));
        assertEquals("https://www.google.de/search?q=", prefs.getString("new_search_url", null));
        assertEquals("Gesetzlicher Feiertag", prefs.getString("calendar_holiday_description", null));
        // the backend sees the install in the country of its language, not of its SIM
        assertEquals("us", prefs.getString("ip_country", null));
        assertEquals("us", SettingsActivity.ipCountry);
        assertEquals("us", SettingsActivity.region);
        // The website list is also held in sharedValues as a plain list, apart from the JSON
        // string in features.
        assertEquals(Arrays.asList("https://www.tagesschau.de", "https://www.spiegel.de"),
                SettingsActivity.sharedValues.get("website_url_array"));

        // the settings screen shows the sources the answer brought
        SettingsFragment screen = (SettingsFragment) SettingsScreens.shown(activity);
        Preference top = screen.findPreference("data_source_Top-1");
        Preference unused = screen.findPreference("data_source_Top-2");
        // A slot the answer left empty shows the add-entry label as its title.
        assertEquals(screen.addEntryLabel, unused.getTitle().toString());
        assertFalse(screen.addEntryLabel.equals(top.getTitle().toString()));
        // A filled slot's title starts with its type's icon from SOURCE_ICONS and a space; the
        // title itself is the failure message.
        assertTrue(top.getTitle().toString(), top.getTitle().toString().startsWith(SettingsFragment.SOURCE_ICONS.get("Battery") + " "));
    }

    @Test
    public void theHolidaySyncStoresTheHolidaysOfTheAskedCountry() throws Exception {
        // The first launch registers with a German SIM, so the German holidays are stored before a
        // second install is simulated.
        launch("de");
        // a new install on a device set to Japanese (Japan), with a Japanese SIM
        prefs().edit().remove("instance_id").commit();
        // With instance_id removed the next launch registers as a new install, and setQualifiers
        // switches the device to Japanese; the German keys from the first launch remain.
        RuntimeEnvironment.setQualifiers("ja-rJP");
        launch("jp");

        SharedPreferences prefs = prefs();
        JSONArray german = new JSONArray(prefs.getString("official_holiday_name_de", "[]"));
        // Holiday keys end in the country code, so the German and Japanese sets are stored side by
        // side.
        assertEquals(8, german.length());
        assertEquals("2026-10-03", german.getJSONObject(4).getString("date"));
        assertEquals("Day of German Unity", german.getJSONObject(4).getString("name"));
        assertEquals("Holidays in Germany", prefs.getString("official_holiday_calendar_name_de", null));
        // The load time records when the sync ran, so only its being positive is checked.
        assertTrue(prefs.getLong("official_holiday_load_time_de", 0) > 0);

        JSONArray japanese = new JSONArray(prefs.getString("official_holiday_name_jp", "[]"));
        assertEquals(7, japanese.length());
        assertEquals("2026-11-03", japanese.getJSONObject(5).getString("date"));
        assertEquals("文化の日", japanese.getJSONObject(5).getString("name"));
        assertEquals("日本の祝日", prefs.getString("official_holiday_calendar_name_jp", null));
        assertTrue(prefs.getLong("official_holiday_load_time_jp", 0) > 0);
    }

    @Test
    public void aServerErrorStatusOnRegistrationLeavesTheSettingsAsTheyWere() throws Exception {
        prefs().edit()
                .putString("data_sources", "{\"data_sources\":[{\"type\":\"Clock\",\"position\":\"Middle-1\"}]}")
                .putString("features", "[\"kept\"]")
                .putString("ip_country", "de")
                .putString("new_search_url", "https://search.example/?q=")
                .commit();
        // A copy of getAll is taken so writes made during launch cannot alter the snapshot
        // compared against.
        Map<String, ?> before = new HashMap<>(prefs().getAll());

        // the backend has no configuration for this device's country (us) and answers 404, which the
        // thread takes quietly (a failed connection would print its stack trace)
        PrintStream err = System.err;
        // System.err is captured so a printed stack trace can be detected; the finally block
        // restores it even if launch throws.
        ByteArrayOutputStream report = new ByteArrayOutputStream();
        System.setErr(new PrintStream(report, true));
        try {
            launch("");
        } finally {
            System.setErr(err);
        }

        // The captured output is the failure message, showing any trace that was printed.
        assertFalse(report.toString(), report.toString().contains("ServerSyncThread"));
        // Only keys present before launch are compared; a key the sync added would pass this loop,
        // so the next two assertions check added keys directly.
        for (String key : before.keySet()) {
            assertEquals(key, before.get(key), prefs().getAll().get(key));
        }
        assertFalse(prefs().contains("calendar_holiday_description"));
        assertFalse(prefs().contains("official_holiday_name_us"));
        // The static keeps the stored "de" instead of taking the device's "us", since no usable
        // answer arrived.
        assertEquals("de", SettingsActivity.ipCountry);
    }
}

/*
 * Checks the rows the root settings screen shows for stored data-source entries, and what tapping
 * them does. Each test writes a data_sources list with store, then slots launches a fresh settings
 * activity, reads the named slot rows as "title | summary" or "hidden", and closes it.
 * editAndLeave instead opens a row's editor and navigates back so the entry is saved. Permissions,
 * app-ops, system settings and installed packages are changed through Robolectric shadows between
 * launches, so a test can compare one slot before and after a change.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.provider.Settings;

import androidx.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppPreferences;

/** J32: the data-source slot list of the root settings screen; J30: the in-app review after a rating note. */
@RunWith(RobolectricTestRunner.class)
public class SlotListTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the whole stored list on each call; an empty string gives an empty array.
     * org.json's lenient parser accepts the unquoted keys and single-quoted values, and commit
     * writes synchronously so the next launch sees the list.
     */
    private void store(String entries) {
        AppPreferences.getPreferences(app).edit().putBoolean("show_home_screen_widget", true)
                .putString("data_sources", "{data_sources:[" + entries + "]}").commit();
    }

    /** Opens the settings screen and reads the slot's title and summary ("title | summary"). */
    private static String[] slots(String... positions) {
        // Closing the controller ends the activity, so each call builds a new screen from whatever
        // is stored at that moment.
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsFragment screen = (SettingsFragment) SettingsScreens.shown(controller.get());
            String[] shown = new String[positions.length];
            for (int i = 0; i < positions.length; i++) {
                Preference slot = screen.findPreference("data_source_" + positions[i]);
                // A slot with an empty summary reads as "title | ", which is why many expectations
                // end with the separator.
                shown[i] = slot.isVisible() ? slot.getTitle() + " | " + slot.getSummary() : "hidden";
            }
            return shown;
        }
    }

    @Test
    public void eachSlotShowsTheEmojiAndTheTypeStyleOrRouteOfItsEntry() {
        // Granted here so the weather slot carries no location warning; the permission test shows
        // that warning appears without it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Two entries share position Widget-1 (widget ids 7 and 8), and Bottom-2 has no entry, so
        // the reads below cover filled, empty and sub-slot rows.
        store("{position:'Top-1',type:Clock,style_key:Time},{position:'Top-2',type:Battery,style_key:IconLeft},"
                + "{position:'Top-3',type:Text,title_key:Shopping},{position:'Top-4',type:'RSS News',key:BBC},"
                + "{position:'Middle-1',type:Phone,key:Battery},{position:'Middle-2',type:Weather,key:HKO2},"
                + "{position:'Middle-3',type:Transport,route_key:'KMB/1A/0|Star Ferry'},{position:'Middle-4',type:Quotes,key:en},"
                + "{position:'Bottom-1',type:Signal,style_key:SignalStrength},"
                + "{position:'Widget-1',type:Clock,widget_id:7},{position:'Widget-1',type:Clock,widget_id:8},"
                + "{position:'Widget-10',type:Transport,route_key:'KMB/1A/0|Star Ferry',widget_id:9}");
        String[] shown = slots("Top-1", "Top-2", "Top-3", "Top-4", "Middle-1", "Middle-2", "Middle-3", "Middle-4",
                "Bottom-1", "Bottom-2", "Widget-1", "Widget-1.1", "Widget-1.2", "Widget-10");
        assertEquals("\uD83D\uDD51 Time | ", shown[0]);
        // an old battery style name shows the label of its current name
        assertEquals("\uD83D\uDD0B Battery icon | ", shown[1]);
        assertEquals("\uD83D\uDCDD " + app.getString(R.string.notes) + "/Shopping | ", shown[2]);
        assertEquals("\uD83D\uDCF0 BBC | ", shown[3]);
        // a Phone source shows as the source its key names
        assertEquals(shown[1], shown[4]);
        assertEquals("\u26C5 Temperature and icon (HKO) | ", shown[5]);
        // The route key 'KMB/1A/0|Star Ferry' is shown as KMB/1A/Star Ferry: the segment after the
        // second slash and the '|' give way to the text after '|'.
        assertEquals("\uD83D\uDE8C KMB/1A/Star Ferry | ", shown[6]);
        assertEquals("\uD83D\uDCAC Quotes/en | ", shown[7]);
        assertEquals("\uD83D\uDCF6 Signal strength | ", shown[8]);
        // Bottom-2 has no stored entry, so it shows the add-entry placeholder with an empty
        // summary.
        assertEquals("[ " + app.getString(R.string.add_entry) + " ] | ", shown[9]);
        // widgets of one type fill the slot and its sub-slots, and the next sub-slot offers another
        assertTrue(shown[10], shown[10].startsWith("Clock/#7 | "));
        assertTrue(shown[11], shown[11].startsWith("Clock/#8 | "));
        assertTrue(shown[12], shown[12].startsWith("[ " + app.getString(R.string.add_entry) + " ] Clock | "));
        // A widget row shows no leading emoji and appends its widget id as /#9.
        assertEquals("KMB/1A/Star Ferry/#9 | ", shown[13]);
    }

    /**
     * Sets the usage-stats app-op that ShadowNetworkStatsManager checks before it answers.
     */
    private void usageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void permissionWarningsShowWhileAPermissionIsMissingAndGoOnceGranted() {
        store("{position:'Top-1',type:Notification},{position:'Top-2',type:NetStats},{position:'Top-3',type:Weather,key:HKO2},"
                + "{position:'Top-4',type:'Step Counter'},{position:'Middle-1',type:Transport,return_time:-1},"
                + "{position:'Widget-1',type:Clock,widget_id:7}");
        AppPreferences.getPreferences(app).edit().putBoolean("usage_access", false).commit();
        usageAccess(AppOpsManager.MODE_IGNORED);
        String[] positions = {"Top-1", "Top-2", "Top-3", "Top-4", "Middle-1", "Widget-1"};
        String[] missing = slots(positions);
        // Parallel to positions: the Weather and Transport slots both expect the location warning,
        // and the Widget-1 clock expects the exact-alarm one.
        int[] warnings = {R.string.require_grant_read_notification_permission, R.string.require_grant_usage_access_permission,
                R.string.require_grant_access_location_permission, R.string.require_grant_activity_recognition_permission,
                R.string.require_grant_access_location_permission, R.string.require_grant_schedule_exact_alarm_permission};
        for (int i = 0; i < positions.length; i++) {
            // The summary is the text after " | " (3 characters), trimmed; the position is the
            // failure message, so a mismatch names its slot.
            assertEquals(positions[i], app.getString(warnings[i]), missing[i].substring(missing[i].indexOf(" | ") + 3).trim());
        }

        // Enables the notification listener by listing this app's component as package/class in
        // the secure setting.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationListener.class.getName());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        String[] granted = slots(positions);
        for (int i = 0; i < positions.length; i++) {
            // Once every grant is in place, each summary is empty.
            assertTrue(granted[i], granted[i].endsWith(" | "));
        }
    }

    @Test
    public void aTimerSlotShowsItsSlotAndTimeRange() {
        // in the normal view mode an edge timer is not listed, so the Middle-2 timer takes Timer-1;
        // its summary is the slot's circled number (6) followed by the range
        store("{position:'Edge-1_1',type:Battery,display_time:'06:00-07:00'},"
                + "{position:'Middle-2_1',type:Clock,style_key:Time,display_time:'08:00-19:30'}");
        // Only one empty timer row is offered: Timer-2 shows the add entry, and Timer-3 is hidden.
        String[] shown = slots("Timer-1", "Timer-2", "Timer-3");
        assertEquals("\uD83D\uDD51 Time | \u2465" + "8:00AM-7:30PM", shown[0]);
        assertEquals("[ " + app.getString(R.string.add_entry) + " ] | ", shown[1]);
        assertEquals("hidden", shown[2]);

        // With 24-hour time selected the range is shown as stored; by default the same range reads
        // 8:00AM-7:30PM.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        assertEquals("\uD83D\uDD51 Time | \u2465" + "08:00-19:30", slots("Timer-1")[0]);
    }

    /** Taps a slot row, then leaves the editor it opened (which saves the entry); returns the editor. */
    private static DataSourceFragment editAndLeave(String slot) {
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsScreens.tap((SettingsFragment) SettingsScreens.shown(controller.get()), "data_source_" + slot);
            DataSourceFragment editor = (DataSourceFragment) SettingsScreens.shown(controller.get());
            controller.get().onSupportNavigateUp();
            SettingsScreens.idle();
            return editor;
        }
    }

    @Test
    public void aTimerRowOpensItsOwnEntryAndANewTimerGetsASlotAndRange() throws Exception {
        store("{position:'Top-1_1',type:Battery,display_time:'06:00-07:00'},"
                + "{position:'Bottom-2_1',type:Clock,style_key:Time24,display_time:'08:00-19:30'}");
        // Timer-2 opens the Bottom-2_1 entry, which the Time24 style key identifies, so timer rows
        // map to their own entries in order.
        assertEquals("Time24", editAndLeave("Timer-2").styleKeyPref.getValue());
        // the next empty timer row adds a timer at the first listed slot, next to its timer there
        editAndLeave("Timer-3");
        JSONArray sources = new JSONObject(AppPreferences.getPreferences(app).getString("data_sources", "")).getJSONArray("data_sources");
        // Leaving the Timer-3 editor added one entry; leaving the Timer-2 editor did not add one.
        assertEquals(3, sources.length());
        // Saving the existing timer on leave left its range unchanged.
        assertEquals("08:00-19:30", sources.getJSONObject(1).getString("display_time"));
        assertEquals("Top-1_2", sources.getJSONObject(2).getString("position"));
        // A new timer starts with the range "00:00-00:00", shown in 12-hour form as
        // 12:00AM-12:00AM.
        assertEquals("00:00-00:00", sources.getJSONObject(2).getString("display_time"));
        assertTrue(slots("Timer-3")[0].endsWith(" | \u2460" + "12:00AM-12:00AM"));
    }

    @Test
    public void everyStyleTheCodeDrawsIsListedWithItsLabel() {
        store("{position:'Top-1',type:Battery,style_key:IconHorizontal},{position:'Top-2',type:Clock,style_key:LTimeDate},"
                + "{position:'Top-3',type:Weather,style_key:TH_GoogleWeather}");
        String[] shown = slots("Top-1", "Top-2", "Top-3");
        assertEquals("\uD83D\uDD0B Horizontal battery icon | ", shown[0]);
        assertEquals("\uD83D\uDD51 Time over date | ", shown[1]);
        // Only the prefix is checked, since location permission is not granted in this test and
        // the weather summary may carry its warning.
        assertTrue(shown[2], shown[2].startsWith("\u26C5 Temperature and icon (Google Weather) | "));
    }

    @Test
    public void theTransportWidgetSlotIsOfferedOnlyInHongKong() {
        store("");
        // With no stored country the transport widget slot is hidden.
        assertEquals("hidden", slots("Widget-10")[0]);

        AppPreferences.getPreferences(app).edit().putString("ip_country", "hk").commit();
        // Storing ip_country "hk" makes the slot offer a new bus entry.
        assertEquals("[ " + app.getString(R.string.add_entry) + " ] " + app.getString(R.string.bus) + " | ", slots("Widget-10")[0]);
    }

    @Test
    public void aRatingNoteJustCreatedRequestsTheInAppReview() throws InterruptedException {
        // The note's create_time is appended in epoch milliseconds; the screen compares it with
        // now to decide whether to ask for a review.
        String rating = "{position:'Top-1',type:Text,title_key:Rating,create_time:";
        // without the Play Store the request fails at once and the screen carries on
        store(rating + new Date().getTime() + "}");
        assertTrue(slots("Top-1")[0].endsWith("/Rating | "));
        // No service start is recorded, so the failed request left nothing behind.
        assertNull(shadowOf(app).getNextStartedService());

        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // Installs the store package so the review request can find a service to bind.
        shadowOf(app.getPackageManager()).installPackage(playStore);
        // a note older than 3 s asks for nothing
        store(rating + (new Date().getTime() - 5000) + "}");
        slots("Top-1");
        assertNull(shadowOf(app).getNextStartedService());

        store(rating + new Date().getTime() + "}");
        slots("Top-1");
        Intent bind = null;
        // The bind happens off the main looper, so the test polls for up to 100 × 20 ms = 2 s
        // instead of relying on idle.
        for (int i = 0; i < 100 && bind == null; i++) {
            Thread.sleep(20);
            bind = shadowOf(app).getNextStartedService();
        }
        assertNotNull(bind);
        assertEquals("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE", bind.getAction());
        assertEquals("com.android.vending", bind.getPackage());
        // A bound connection is recorded as well as the started intent, so the request reached the
        // bind step.
        assertFalse(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}

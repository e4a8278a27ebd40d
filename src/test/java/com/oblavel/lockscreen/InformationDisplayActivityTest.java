/*
 * Drives InformationDisplayActivity under Robolectric. Each test writes a JSON "data_sources" list
 * into the app preferences, and some also write sleep_time or duration. It then opens the display
 * in one of three ways: directly, as a preview through the "preview" extra, or through
 * BackgroundService reacting to a screen-off broadcast. Finally it checks the slot views, window
 * flags, wake lock or alarms. The refresh pass loads sources on its own thread, so checks go
 * through await, which alternates short sleeps with idling the main looper. Static fields on the
 * activity and on BroadcastSender outlive a test, so setUp and startedByTheService reset them
 * before launching, and tearDown ends whatever the test built.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ViewSwitcher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import unnamed.AlertDialog2;
import unnamed.AppPreferences;
import unnamed.BroadcastSender;
import unnamed.HolidayCalendarProvider;
import unnamed.OutlinedTextDrawable;
import unnamed.TransportEta;

/**
 * The always-on display (J5): the configured slots, and the per-minute tick that ends it in the
 * sleep time or hands it to the system screen timeout once the display duration is over.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationDisplayActivityTest {
    /**
     * Context for system services, broadcasts, files and the preferences the activity reads.
     */
    private Application app;
    /**
     * Written with commit(), which stores synchronously, so each value is in place before the
     * activity is built.
     */
    private SharedPreferences prefs;
    /**
     * Set only by launch and used by tearDown to end the activity.
     */
    private ActivityController<InformationDisplayActivity> controller;
    /**
     * Set only by startedByTheService; tests that launch directly leave it null, which tearDown
     * checks.
     */
    private ServiceController<BackgroundService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getPreferences(app);
        // Clears the static BroadcastSender.instance so a value left by an earlier test cannot
        // carry over.
        BroadcastSender.instance = null;
    }

    @After
    public void tearDown() {
        // Null when a test failed before it reached launch.
        if (controller != null) {
            // Pause, stop and destroy run in lifecycle order, so the activity can undo what it did
            // on resume and create.
            controller.pause().stop().destroy();
        }
        if (service != null) {
            // The service was only created, never started, so destroy is the one step left.
            service.destroy();
        }
    }

    private InformationDisplayActivity launch(Intent intent) {
        // setup() takes the activity through create, start and resume to a visible window, with
        // the given intent as its own.
        controller = Robolectric.buildActivity(InformationDisplayActivity.class, intent).setup();
        // Runs work the activity posted while starting, such as the first steps of its refresh
        // pass.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private Intent displayIntent() {
        // No extras, so this is the normal display and not the preview; callers add "preview"
        // where needed.
        return new Intent(app, InformationDisplayActivity.class);
    }

    /** The system's minute tick, which the display also sends itself after each refresh pass. */
    private void tick() {
        // Reaches the receivers the activity registered, just as the real minute tick would.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Broadcast receivers run on the main looper, so it must be idled before the result can be
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePreviewShowsTheConfiguredSlot() throws Exception {
        // Top-1 is the slot behind R.id.textView. Each entry gives its type, position and fields
        // for that type, here the text to show.
        prefs.edit().putString("data_sources", "{\"data_sources\":[{\"type\":\"Text\",\"position\":\"Top-1\","
                + "\"content\":\"Dentist at five\"}]}").commit();

        InformationDisplayActivity display = launch(displayIntent().putExtra("preview", true));

        // Each slot is a ViewSwitcher, and the child tagged "TextView" is the FadingTextView that
        // receives the text.
        FadingTextView top1 = (FadingTextView) ((ViewSwitcher) display.findViewById(R.id.textView)).findViewWithTag("TextView");
        // the refresh pass loads the sources off the main thread and posts their content
        for (int i = 0; i < 100 && !top1.getText().toString().contains("Dentist at five"); i++) {
            // Waits at most 100 × 50 ms = 5 s, idling the looper so the posted text is applied.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop ends quietly on timeout, so this assertion is what fails if the text never
        // came.
        assertEquals("Dentist at five", top1.getText().toString());
        assertTrue(top1.isShown());
    }

    /** Waits (idling the main thread) while the refresh pass loads the sources on its own thread. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms, so a condition has about ten seconds to come true.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a timeout fails with the given description.
        assertTrue(what, condition.getAsBoolean());
    }

    /** The display as the service starts it when the screen goes off. */
    private InformationDisplayActivity startedByTheService() {
        // Sticky, so the level can be read later. Level 67 over scale 100 gives the "67%" the
        // tests expect, and a temperature of 300 is in tenths of a degree Celsius, so 30.0 °C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 67).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // Grants the draw-over-other-apps permission that the service's start path is given.
        ShadowSettings.setCanDrawOverlays(true);
        // These static fields outlive a test; resetting them makes this screen-off count as a
        // fresh first show.
        InformationDisplayActivity.isDimmed = false;
        InformationDisplayActivity.awaitingFirstShow = true;
        InformationDisplayActivity.lastShownTime = 0L;
        // Moves the main looper's clock on by five seconds and runs whatever became due, so
        // delayed work from earlier steps is done before the service exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Only created: in the shown flow, the screen-off broadcast alone is enough to make it
        // start the display.
        service = Robolectric.buildService(BackgroundService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // The intent the service passed to startActivity; launching it gives the display exactly
        // the extras the service set.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertNotNull("the service starts the display", shown);
        return launch(shown);
    }

    /** The online device in Hong Kong, with the stand-in transport servers. */
    private void onlineInHongKong() {
        // Called by every online test, while the name keeps the server to a single start per run.
        standin.StandInServer.startOnce();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Both capabilities are set on the active network, so it counts as connected and
        // validated.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        // The telephony country code is set to "hk" as well.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("hk");
    }

    private static FadingTextView slot(InformationDisplayActivity display, int id) {
        // Same lookup as in the first test: the FadingTextView inside the slot's ViewSwitcher.
        return (FadingTextView) ((ViewSwitcher) display.findViewById(id)).findViewWithTag("TextView");
    }

    private static long millis(LocalDateTime time, ZoneId zone) {
        // Epoch milliseconds of a wall-clock time in a zone, the form the calendar rows store; for
        // example the holiday's midnight read in UTC.
        return time.atZone(zone).toInstant().toEpochMilli();
    }

    /**
     * Position Middle-2 is R.id.textView6. The interval "30" is the span within which, per the
     * test further down, the times last read are counted down instead of reloaded.
     */
    private static final String TRANSPORT = "{\"type\":\"Transport\",\"position\":\"Middle-2\","
            + "\"route_key\":\"KMB/1A/I/1|8D804CFD9C7B9042/1|STAR FERRY\",\"interval\":\"30\"}";

    @Test
    public void eachSlotShowsWhatItsSourceShowsInAWidget() throws Exception {
        onlineInHongKong();
        // A 120 × 80 bitmap saved as PNG; PNG is lossless and ignores the quality argument.
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        File file = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the system calendar: a dentist tomorrow and a public holiday the day after
        Robolectric.buildContentProvider(CalendarSourceTest.SystemCalendar.class).create(CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        // Resets a static field so a value from an earlier test is not seen.
        HolidayCalendarProvider.lastSyncTime = null;
        // The rows list is static and shared with other tests, so it is emptied before this test
        // adds its own.
        CalendarSourceTest.rows.clear();
        LocalDateTime dentist = LocalDate.now().plusDays(1).atTime(10, 0);
        LocalDateTime holiday = LocalDate.now().plusDays(2).atStartOfDay();
        // Columns follow the order SystemCalendar serves. This timed event starts and ends in the
        // system zone, one hour long.
        CalendarSourceTest.rows.add(new Object[] {"me@example.com", "Personal", null, 1, "e1", null, "1", "me@example.com",
                "me@example.com", 0, "Dentist", "", String.valueOf(millis(dentist, ZoneId.systemDefault())),
                String.valueOf(millis(dentist.plusHours(1), ZoneId.systemDefault())), null, ZoneId.systemDefault().getId(),
                null, null, null, null, 0, 1});
        // The all-day row runs from one UTC midnight to the next, the way the platform stores
        // all-day events.
        CalendarSourceTest.rows.add(new Object[] {"en.hong_kong#holiday@group.v.calendar.google.com", "Holidays", null, 2, "h1",
                null, "0", "me@example.com", "me@example.com", 1, "Buddha's Birthday", "Public holiday",
                String.valueOf(millis(holiday, ZoneOffset.UTC)), String.valueOf(millis(holiday.plusDays(1), ZoneOffset.UTC)),
                null, "UTC", null, null, null, null, 0, 1});
        // Five entries: battery as icon at Top-1, picture at Top-2, calendar at Middle-1,
        // transport at Middle-2 and a Tokyo clock at Bottom-1.
        prefs.edit().putString("data_sources", "{\"data_sources\":["
                + "{\"type\":\"Battery\",\"position\":\"Top-1\",\"style_key\":\"Icon\"},"
                + "{\"type\":\"Image\",\"position\":\"Top-2\",\"image_path\":\"" + file.getPath() + "\"},"
                + "{\"type\":\"Calendar\",\"position\":\"Middle-1\",\"style_key\":\"CalendarEvent\"},"
                + TRANSPORT + ","
                + "{\"type\":\"Clock\",\"position\":\"Bottom-1\",\"style_key\":\"Time\",\"time_zone\":\"Asia/Tokyo\"}]}").commit();

        InformationDisplayActivity display = startedByTheService();

        // the battery icon before the level and temperature
        FadingTextView battery = slot(display, R.id.textView);
        await("battery", () -> battery.getText().toString().contains("67%"));
        // Exactly one ImageSpan in the text: the icon in front of the level.
        assertEquals(1, ((Spanned) battery.getText()).getSpans(0, battery.length(), ImageSpan.class).length);
        // the picture itself, not its path
        FadingTextView image = slot(display, R.id.textView2);
        await("picture", () -> image.getText() instanceof Spanned
                && ((Spanned) image.getText()).getSpans(0, image.length(), ImageSpan.class).length == 1);
        // The picture arrives as an image span, so the file path is not left in the text.
        assertFalse(image.getText().toString().contains(file.getPath()));
        // the coming days' events and holidays in place of the date
        ViewSwitcher calendar = display.findViewById(R.id.textView5);
        // The slot switches to a view tagged "CalendarLayout" in place of its text view.
        await("calendar", () -> "CalendarLayout".equals(calendar.getCurrentView().getTag()));
        List<String> rows = new ArrayList<>();
        ViewGroup list = (ViewGroup) calendar.getCurrentView();
        // A row is either a plain TextView or a layout whose text sits in second_col; both kinds
        // are collected.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(row instanceof TextView ? ((TextView) row).getText().toString()
                    : ((TextView) row.findViewById(R.id.second_col)).getText().toString());
        }
        // A timed event shows its HH:mm start before the title; the all-day holiday shows the
        // title alone.
        assertTrue(rows.toString(), rows.contains("10:00 Dentist"));
        assertTrue(rows.toString(), rows.contains("Buddha's Birthday"));
        // the route on the left, the minutes to the next buses at the end of the row
        FadingTextView transport = slot(display, R.id.textView6);
        // Index 2 of getCompoundDrawables is the right-hand drawable, which holds the minutes.
        await("transport", () -> transport.getCompoundDrawables()[2] instanceof OutlinedTextDrawable);
        assertTrue(transport.getText().toString().startsWith("1A"));
        // Three comma-separated counts, for example "3 min, 13 min, 23 min".
        assertTrue(((OutlinedTextDrawable) transport.getCompoundDrawables()[2]).text.matches("\\d+ min, \\d+ min, \\d+ min"));
        // another time zone's clock runs in that zone, its name small above the time
        FadingTextView tokyo = slot(display, R.id.textView9);
        await("clock", () -> tokyo.getText().toString().startsWith("Tokyo"));
        // The view keeps the zone it runs in, not the device zone.
        assertEquals(ZoneId.of("Asia/Tokyo"), tokyo.zoneId);
        // A size span over the first five characters, "Tokyo", shows the name smaller.
        assertEquals(1, ((Spanned) tokyo.getText()).getSpans(0, 5, RelativeSizeSpan.class).length);
    }

    @Test
    public void theTransportMinutesAreCountedAgainOnEachPassBetweenReloads() throws Exception {
        onlineInHongKong();
        prefs.edit().putString("data_sources", "{\"data_sources\":[" + TRANSPORT + "]}").commit();
        InformationDisplayActivity display = startedByTheService();
        FadingTextView transport = slot(display, R.id.textView6);
        await("transport", () -> transport.getCompoundDrawables()[2] instanceof OutlinedTextDrawable);
        // Kept so the last count can be compared once the next pass has run.
        String before = ((OutlinedTextDrawable) transport.getCompoundDrawables()[2]).text;

        // a minute later (the buses a minute nearer) the volume is turned up, which wakes the
        // refresh: within the 30 minutes the times last read count down on the next pass
        TransportEta eta = (TransportEta) display.slotConfigs.get("Middle-2");
        // The copy in a LinkedHashMap keeps the order, so the times can be put back one minute
        // earlier as if a minute had passed, with no new fetch.
        Map<Object, Object> times = new LinkedHashMap<>(eta.etaTimes);
        eta.etaTimes.clear();
        for (Map.Entry<Object, Object> time : times.entrySet()) {
            eta.etaTimes.put(((ZonedDateTime) time.getKey()).minusMinutes(1), time.getValue());
        }
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));

        // For example, with before = "3 min, 13 min, 23 min", the test passes once the last count
        // drops below 23.
        await("the minutes count down from " + before, () -> lastMinutes(transport.getCompoundDrawables()[2]) < lastMinutes(before));
    }

    @Test
    public void aClockSlotInADateStyleShowsTheDateThePreviewShows() throws Exception {
        // A clock entry in a date style, not a time style.
        String lunar = "{\"type\":\"Clock\",\"position\":\"Top-1\",\"style_key\":\"DateLunar\"}";
        prefs.edit().putString("data_sources", "{\"data_sources\":[" + lunar + "]}").commit();
        InformationDisplayActivity display = startedByTheService();
        FadingTextView top1 = slot(display, R.id.textView);

        // what the editor's preview draws for the entry, not a running time
        Object preview = BaseWidgetProvider.parseWidgetConfig(app, new JSONObject(lunar)).buildContent(app, LocalDateTime.now()).values.get(0);
        await("the lunar date " + preview, () -> top1.getText().toString().equals(preview));
        // clockMode false: the slot holds fixed text instead of a running time.
        assertFalse(top1.clockMode);
    }

    @Test
    public void aTimerTakesItsSlotOnlyWithinItsTime() throws Exception {
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
        LocalTime now = LocalTime.now();
        // From now+1h to now+2h, so the time window does not contain now and the Top-1 timer stays
        // hidden.
        String later = now.plusHours(1).format(hhmm) + "-" + now.plusHours(2).format(hhmm);
        // all day but the hour that starts in an hour: past midnight unless midnight is in that hour
        String around = now.plusHours(2).format(hhmm) + "-" + now.plusHours(1).format(hhmm);
        prefs.edit().putString("data_sources", "{\"data_sources\":["
                + "{\"type\":\"Text\",\"position\":\"Top-1\",\"content\":\"Always\"},"
                + "{\"type\":\"Text\",\"position\":\"Top-1_1\",\"content\":\"Timer\",\"display_time\":\"" + later + "\"},"
                + "{\"type\":\"Text\",\"position\":\"Middle-1\",\"content\":\"Always\"},"
                + "{\"type\":\"Text\",\"position\":\"Middle-1_1\",\"content\":\"Timer\",\"display_time\":\"" + around + "\"}]}").commit();
        InformationDisplayActivity display = startedByTheService();
        FadingTextView top1 = slot(display, R.id.textView);
        FadingTextView middle1 = slot(display, R.id.textView5);
        await("both slots", () -> top1.length() > 0 && middle1.length() > 0);
        // the whole pass shown
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        // The timer is outside its window, so the plain entry keeps the slot.
        assertEquals("Always", top1.getText().toString());
        assertEquals("Timer", middle1.getText().toString());
    }

    @Test
    public void theStopNumberStandsApartFromTheRouteAndIsNotRepeatedOnTheNextPass() throws Exception {
        onlineInHongKong();
        prefs.edit().putString("data_sources", "{\"data_sources\":[{\"type\":\"Transport\",\"position\":\"Middle-2\","
                + "\"route_key\":\"CTB/1/O|001025/3\",\"interval\":\"30\"}]}").commit();
        InformationDisplayActivity display = startedByTheService();
        FadingTextView transport = slot(display, R.id.textView6);
        await("transport", () -> transport.getCompoundDrawables()[2] instanceof OutlinedTextDrawable);
        // The route and the stop number are shown as separate words.
        assertEquals("1 3", transport.getText().toString());

        // the next pass (the volume turned up wakes it) shows the row from the times last read
        transport.setText("");
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        await("the row again", () -> transport.length() > 0);
        // If the stop number had been added a second time, the text would be longer than "1 3".
        assertEquals("1 3", transport.getText().toString());
    }

    /** The minutes to the last bus in a row's "3 min, 13 min, 23 min". */
    private static int lastMinutes(Object minutes) {
        // Accepts either the drawable or its text.
        String text = minutes instanceof OutlinedTextDrawable ? ((OutlinedTextDrawable) minutes).text : (String) minutes;
        String[] parts = text.split(" ");
        // Splitting "3 min, 13 min, 23 min" on spaces gives [3, min,, 13, min,, 23, min], and the
        // second-to-last part is "23".
        return Integer.parseInt(parts[parts.length - 2]);
    }

    /** Touches the window at the middle of view, as a finger does. */
    private static void touch(InformationDisplayActivity display, View view, long time, int action) {
        int[] at = new int[2];
        // Window coordinates of the view; adding half its size gives the point at its centre.
        view.getLocationInWindow(at);
        // The down time equals the event time on every call, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(time, time, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        // Sent through the decor view, so window-level touch handling sees it as it would see a
        // finger.
        display.getWindow().getDecorView().dispatchTouchEvent(event);
        // Gives the event back to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    @Test
    public void aDoubleTapOverATextSlotClosesTheDisplay() throws Exception {
        prefs.edit().putString("data_sources", "{\"data_sources\":[{\"type\":\"Text\",\"position\":\"Middle-1\","
                + "\"content\":\"Dentist at five\"}]}").commit();
        InformationDisplayActivity display = startedByTheService();
        FadingTextView text = slot(display, R.id.textView5);
        // A width above zero means the view has been laid out, so its centre is a real point.
        await("text", () -> text.getText().toString().equals("Dentist at five") && text.getWidth() > 0);

        // The second tap starts 150 ms after the first, within the platform's default double-tap
        // timeout of 300 ms.
        long t = SystemClock.uptimeMillis();
        touch(display, text, t, MotionEvent.ACTION_DOWN);
        touch(display, text, t + 50, MotionEvent.ACTION_UP);
        touch(display, text, t + 150, MotionEvent.ACTION_DOWN);
        touch(display, text, t + 200, MotionEvent.ACTION_UP);

        assertTrue(display.isFinishing());
    }

    /** Opens the code dialog of the preview, enters code into the field of Top-1 and confirms. */
    private static void enterCode(InformationDisplayActivity display, String code) {
        // In the preview this button opens the code dialog.
        display.addActionButton.performClick();
        AlertDialog2 dialog = (AlertDialog2) ShadowDialog.getLatestDialog();
        // Field 0 of the dialog belongs to Top-1.
        EditText field = dialog.getWindow().getDecorView().findViewWithTag("textInputEditTextTag0");
        assertTrue("Top-1 takes a code", field.isEnabled());
        field.setText(code);
        // Idling after the confirm runs the work it posted, including any write to preferences.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCodeEnteredAgainChangesTheSourceTheFirstCodeAdded() throws Exception {
        // a news feed whose address takes a code
        prefs.edit().putString("data_sources", "{\"data_sources\":[{\"type\":\"JSON\",\"position\":\"Edge-1\","
                + "\"url\":\"https://news.example/json/[param].json\"}]}").commit();
        InformationDisplayActivity display = launch(displayIntent().putExtra("preview", true));

        enterCode(display, "16");
        // actionMap records the entered code under the position that took it.
        assertEquals("16", display.actionMap.get("Top-1"));
        // A second code for the same slot, checked below against the stored sources.
        enterCode(display, "17");

        JSONArray sources = new JSONObject(prefs.getString("data_sources", "")).getJSONArray("data_sources");
        List<String> top1 = new ArrayList<>();
        for (int i = 0; i < sources.length(); i++) {
            if ("Top-1".equals(sources.getJSONObject(i).getString("position"))) {
                top1.add(sources.getJSONObject(i).getString("url"));
            }
        }
        // Exactly one Top-1 source holds the second code: it changed the first one instead of
        // adding another.
        assertEquals(Arrays.asList("https://news.example/json/17.json"), top1);
    }

    @Test
    public void inTheSleepTimeTheTickEndsTheDisplayAndSetsTheWakeUpAlarm() {
        LocalTime now = LocalTime.now();
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
        String end = now.plusHours(1).format(hhmm);
        // From now-1h to now+1h, so now is always inside, even when the window crosses midnight.
        prefs.edit().putString("sleep_time", now.minusHours(1).format(hhmm) + "-" + end).commit();
        // Allows exact alarms, which an alarm clock needs.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        // Not a preview, so sleep time applies.
        InformationDisplayActivity display = launch(displayIntent());
        tick();

        assertTrue(display.isFinishing());
        // The activity also sets its static finishRequested flag.
        assertTrue(InformationDisplayActivity.finishRequested);
        // getNextAlarmClock returns what was set through setAlarmClock.
        AlarmManager.AlarmClockInfo alarm = app.getSystemService(AlarmManager.class).getNextAlarmClock();
        assertNotNull("an alarm clock for the end of the sleep time", alarm);
        // Compared as local HH:mm against the end of the sleep time.
        assertEquals(end, java.time.Instant.ofEpochMilli(alarm.getTriggerTime())
                .atZone(java.time.ZoneId.systemDefault()).toLocalTime().format(hhmm));
    }

    @Test
    public void thePreviewIsNotEndedBySleepTime() {
        LocalTime now = LocalTime.now();
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
        prefs.edit().putString("sleep_time", now.minusHours(1).format(hhmm) + "-" + now.plusHours(1).format(hhmm)).commit();

        InformationDisplayActivity display = launch(displayIntent().putExtra("preview", true));
        // The same tick that ends the normal display.
        tick();

        assertFalse(display.isFinishing());
    }

    @Test
    public void unlockingASecureDeviceEndsTheDisplay() {
        // Unlocking only ends the display when the device reports a secure lock.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        InformationDisplayActivity display = launch(displayIntent());

        // The broadcast the system sends once the user has unlocked.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(display.isFinishing());
        assertTrue(InformationDisplayActivity.finishRequested);
    }

    @Test
    public void onceTheDurationIsOverTheScreenIsLeftToTheSystemTimeout() {
        // without premium "always" (-1) is capped at 5 minutes, counted down to the system's
        // screen timeout, here also 5 minutes: the duration is over at once
        prefs.edit().putString("duration", "-1").commit();
        // 5 × 60 × 1000 = 300000 ms.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 5 * 60 * 1000);

        InformationDisplayActivity display = launch(displayIntent());
        tick();

        // The keep-screen-on flag is cleared and the partial wake lock released, so the system
        // timeout turns the screen off.
        assertEquals(0, display.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertFalse(display.partialWakeLock.isHeld());
        assertFalse("outside the sleep time the display is not closed", display.isFinishing());
    }

    @Test
    public void withinTheDurationTheScreenIsKeptOn() {
        // A duration of "5" against a 30-second system timeout still leaves time after the first
        // tick.
        prefs.edit().putString("duration", "5").commit();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30 * 1000);

        InformationDisplayActivity display = launch(displayIntent());
        tick();

        // Both stay in place: the window flag and the partial wake lock.
        assertTrue((display.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(display.partialWakeLock.isHeld());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theLedBatteryShowsTheUnlitLedsOff() throws Exception {
        prefs.edit().putString("data_sources", "{\"data_sources\":[{\"type\":\"Battery\",\"position\":\"Top-1\",\"style_key\":\"Led\"}]}").commit();

        FadingTextView battery = slot(startedByTheService(), R.id.textView);
        await("battery", () -> battery.getText() instanceof Spanned
                && ((Spanned) battery.getText()).getSpans(0, battery.length(), ImageSpan.class).length == 1);
        // The LED bar is the drawable of the one image span in the text.
        unnamed.LedBarDrawable bar = (unnamed.LedBarDrawable) ((Spanned) battery.getText()).getSpans(0, battery.length(), ImageSpan.class)[0].getDrawable();
        // Drawn into a bitmap the size of its bounds, so the LED rectangle lies inside it.
        Bitmap bitmap = Bitmap.createBitmap(bar.getBounds().width(), bar.getBounds().height(), Bitmap.Config.ARGB_8888);
        bar.draw(new android.graphics.Canvas(bitmap));
        // at 67 % the last of the ten LEDs (the last one drawn) is unlit: grey, not green
        int pixel = bitmap.getPixel((int) bar.ledRect.centerX(), (int) bar.ledRect.centerY());
        // Alpha above zero means something was drawn there.
        assertTrue(Integer.toHexString(pixel), android.graphics.Color.alpha(pixel) > 0);
        // Red equal to green means grey, not the green of a lit LED.
        assertEquals(Integer.toHexString(pixel), android.graphics.Color.red(pixel), android.graphics.Color.green(pixel));
    }

    @Test
    public void afterTheReturnTimeTheNextPassShowsTheReturnRouteItRead() throws Exception {
        onlineInHongKong();
        prefs.edit().putString("data_sources", "{\"data_sources\":[{\"type\":\"Transport\",\"position\":\"Middle-2\","
                + "\"route_key\":\"CTB/1/O|001025/3\",\"route2_key\":\"KMB/1A/I/1|" + "8D804CFD9C7B9042/1\","
                + "\"return_time\":0,\"interval\":\"30\"}]}").commit();
        InformationDisplayActivity display = startedByTheService();
        FadingTextView transport = slot(display, R.id.textView6);
        await("transport", () -> transport.getCompoundDrawables()[2] instanceof OutlinedTextDrawable);
        String first = transport.getText().toString();
        // The second route shows, since the return time is over.
        assertTrue(first, first.startsWith("1A"));

        // the next pass (the volume turned up wakes it) shows the row from the times last read
        transport.setText("");
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        await("the row again", () -> transport.length() > 0);
        // The next pass, built from the times last read, shows the same return route.
        assertEquals(first, transport.getText().toString());
    }
}

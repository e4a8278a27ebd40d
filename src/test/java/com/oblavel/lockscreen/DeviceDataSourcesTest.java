/*
 * Exercises the device-side data sources end to end: each test turns a JSON entry into a
 * WidgetConfig through BaseWidgetProvider.parseWidgetConfig, builds its WidgetContent for the
 * current time and checks the format string and parts. Battery, step and lock sources read state
 * that BackgroundService gathers from system broadcasts and sensor events. Those tests first drive
 * the service through sticky broadcasts, looper idling and static fields such as
 * BatteryWidget.charging and StepCounterState, and only then render. Tests that read static state
 * set it themselves before rendering.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.BatteryManager;
import android.os.SystemClock;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;

import unnamed.AppPreferences;
import unnamed.BatteryWidget;
import unnamed.StepCounterState;
import unnamed.WidgetConfig;
import unnamed.WidgetContent;

/** The data sources computed on the device, each built from a data_sources entry as the display parses it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDataSourcesTest {

    /**
     * The Robolectric application shared by the helpers; broadcasts, preferences and system
     * services all go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The sticky battery broadcast a device always has; the service reads it when it starts. */
    private void battery(int level, int status) {
        // Sticky, so a receiver registered later still gets this latest reading when it registers;
        // the scale of 100 makes the level a percentage directly, e.g. level 64 reads as 64 %.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Advancing the main looper's clock by a minute delivers the broadcast and spaces
        // successive calls one minute apart, which the charge-rate tests rely on.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
    }

    /**
     * Parses the entry as the display does and builds content for the current wall-clock time, so
     * time-based sources are checked against the real clock.
     */
    private WidgetContent render(String entry) throws Exception {
        WidgetConfig config = BaseWidgetProvider.parseWidgetConfig(app, new JSONObject(entry));
        return config.buildContent(app, LocalDateTime.now());
    }

    @Test
    public void clockShowsTheTimeInTheEntrysZone() throws Exception {
        // Reading the Tokyo time both before and after rendering lets the check pass when a minute
        // boundary falls in between; the rendered time must equal one of the two.
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
        String before = ZonedDateTime.now(ZoneId.of("Asia/Tokyo")).format(hhmm);
        WidgetContent content = render("{\"type\":\"Clock\",\"style_key\":\"Time24\",\"time_zone\":\"Asia/Tokyo\"}");
        String after = ZonedDateTime.now(ZoneId.of("Asia/Tokyo")).format(hhmm);

        assertTrue(content.success);
        // The $1 and $2 placeholders are filled from parts in order: parts[0] is the zone's city
        // name and parts[1] the HH:mm time.
        assertEquals("<small>$1</small><br>$2<br>", content.format);
        assertEquals("Tokyo", content.parts.get(0));
        String time = (String) content.parts.get(1);
        assertTrue(time, time.equals(before) || time.equals(after));
    }

    @Test
    public void clockWithBatteryShowsTheBatteryLevelBesideTheTime() throws Exception {
        // Time+Battery is a paid style: the test alone stores a purchase token.
        app.getSharedPreferences(AppPreferences.getPreferencesName(app), 0).edit().putString("purchase_token", "test").commit();
        // The battery is at 64 % and discharging; the circle style reports the level as its first
        // part, without a percent sign.
        battery(64, BatteryManager.BATTERY_STATUS_DISCHARGING);

        WidgetContent content = render("{\"type\":\"Clock\",\"style_key\":\"TimeBattery\"}");

        assertEquals("CIRCLE_TIME", content.format);
        assertEquals("64", content.parts.get(0));
    }

    /**
     * Starts the service and feeds it charging readings {level, charge counter µAh}, one minute
     * apart, as the system broadcasts them.
     */
    private void charge(int[][] readings) {
        // Clears the charging state and rate kept in static fields of BatteryWidget, so samples
        // from an earlier test cannot feed into this test's rate.
        BatteryWidget.charging = null;
        BatteryWidget.chargeRate = 0;
        // The service starts on a discharging state one level below the first sample.
        battery(readings[0][0] - 1, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // Created after the sticky broadcast, so the service can read that state when it starts.
        Robolectric.buildService(BackgroundService.class).create();
        BatteryManager batteryManager = app.getSystemService(BatteryManager.class);
        // The power-connected broadcast comes before any charging reading.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        for (int[] reading : readings) {
            // The charge counter is set before each broadcast, so the sample taken on that
            // broadcast pairs the level with its counter value.
            shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, reading[1]);
            battery(reading[0], BatteryManager.BATTERY_STATUS_CHARGING);
        }
        // Each charging broadcast must have queued exactly one sample; a different count means a
        // reading was dropped or doubled.
        assertEquals(readings.length, BackgroundService.pendingQueue.size());
    }

    @Test
    public void batteryGivesTheLevelAndAChargeTimeFromTheChargingSamples() throws Exception {
        // 51 % to 53 % took one minute
        charge(new int[][]{{50, 2_000_000}, {51, 2_040_000}, {53, 2_120_000}});

        // Parts checked: [0] the level 53, [1] "Y" while charging, [3] the time to full in ms.
        WidgetContent content = render("{\"type\":\"Battery\",\"style_key\":\"Line\"}");

        assertEquals("LINE", content.format);
        assertEquals("53", content.parts.get(0));
        // The rate from 51 % to 53 % in the last minute is 2 % a minute, so parts[3] must be 47 ×
        // 60,000 / 2 = 1,410,000 ms.
        assertEquals("Y", content.parts.get(1));
        // the 47 % left at 2 % a minute: 23.5 minutes, in ms
        assertEquals(String.valueOf(47L * 60_000 / 2), content.parts.get(3));
    }

    @Test
    public void chargeTimeWithinOneLevelFollowsTheChargeCounterRate() throws Exception {
        // levels too close for the level rate: the newest reading against the fourth newest,
        // 30,000 µAh in 3 minutes, full battery 4,040,000 µAh (2,020,000 at 50 %)
        charge(new int[][]{{50, 2_000_000}, {50, 2_010_000}, {50, 2_020_000}, {51, 2_030_000}, {51, 2_040_000}});

        // The battery_format yields one string in parts[0]: the level with a percent sign, then
        // the time left in hours and minutes, then a trailing symbol. With 49 % = 100 − 51 left,
        // 197.96 minutes shows as 3 h 17 min, so the fraction of a minute is dropped.
        WidgetContent content = render("{\"type\":\"Battery\",\"style_key\":\"CustomBattery\",\"battery_format\":\"pp RR\"}");

        // 49 % of 4,040,000 µAh at 10,000 µAh a minute: 197.96 minutes
        assertEquals("51%  3" + app.getString(R.string.h) + " 17" + app.getString(R.string.min) + " \u2713",
                content.parts.get(0));
    }

    @Test
    public void textNoteShowsItsTitleAndContent() throws Exception {
        // show_title puts title_key in bold on the first line; parts holds the content first and
        // the title second, which is why the title is $2.
        WidgetContent content = render("{\"type\":\"Text\",\"title_key\":\"Shopping\",\"show_title\":true,\"content\":\"milk, eggs\"}");
        assertEquals("<b>$2</b><br>$1", content.format);
        assertEquals(Arrays.asList("milk, eggs", "Shopping"), content.parts);
    }

    @Test
    public void imageShowsTheChosenPicture() throws Exception {
        // An Image source passes its path into an img tag, with format "HTML" and the markup as
        // the first part.
        WidgetContent content = render("{\"type\":\"Image\",\"image_path\":\"content://media/external/images/media/7\"}");
        assertEquals("HTML", content.format);
        assertEquals("<img src='content://media/external/images/media/7'>", content.parts.get(0));
    }

    @Test
    public void stepCounterStartsAgainAfterMidnightAndKeepsYesterday() throws Exception {
        // get() without create(): the service is not started, so only the sensor callback below
        // runs, against the static StepCounterState set here.
        BackgroundService service = Robolectric.buildService(BackgroundService.class).get();
        LocalDate today = LocalDate.now();
        // The baseline is from yesterday: 1000 at the start and 1500 at the last reading, so 500
        // steps were taken yesterday.
        StepCounterState.startDate = today.minusDays(1);
        StepCounterState.startCount.set(1000);
        StepCounterState.currentCount.set(1500);

        // The first event on a new day stores yesterday's total under step-<yesterday's date>, and
        // this reading, 1600, becomes today's baseline.
        service.onSensorChanged(stepEvent(1600));
        assertEquals(500L, AppPreferences.getPreferences(app).getLong("step-" + today.minusDays(1), -1));
        // 1650 − 1600 gives 50 steps for today, the value expected in parts[1].
        service.onSensorChanged(stepEvent(1650));

        WidgetContent content = render("{\"type\":\"Step Counter\"}");
        assertEquals("SYMBOLTEXT", content.format);
        assertEquals("50", content.parts.get(1));
    }

    @Test
    public void stepCounterKeepsTodaysStepsWhenARebootResetsTheSensor() throws Exception {
        // Before the reboot: today's baseline 5000, last saved reading 8000 (3000 steps).
        AppPreferences.getPreferences(app).edit().putString("step_counter_start_date", LocalDate.now().toString())
                .putLong("step_counter_start_count", 5000).putLong("step_counter_step", 8000).commit();
        // Clearing the in-memory state leaves only the stored start date, baseline and last
        // reading for the service to work from.
        StepCounterState.startDate = null;
        StepCounterState.startCount.set(0);

        // A reading of 200, below the stored 8000, is taken as a reset sensor, so today's count
        // continues from 3000 to 3000 + 200 = 3200.
        Robolectric.buildService(BackgroundService.class).get().onSensorChanged(stepEvent(200));

        assertEquals("3200", render("{\"type\":\"Step Counter\"}").parts.get(1));
    }

    private static SensorEvent stepEvent(float steps) {
        // Builds a step-counter event whose single value is the cumulative count, stamped with the
        // current elapsed-realtime clock.
        return SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
                .setValues(new float[] {steps})
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .build();
    }

    @Test
    public void signalWithoutPhonePermissionSaysSo() throws Exception {
        // The test grants no phone permission, so the source shows the permission message as HTML
        // instead of a signal reading.
        WidgetContent content = render("{\"type\":\"Signal\",\"key\":\"Mobile1\"}");
        assertEquals("HTML", content.format);
        assertEquals(app.getString(R.string.permission_not_granted), content.parts.get(0));
    }

    @Test
    public void lockShowsTheTimeTheScreenWentOff() throws Exception {
        // A sticky battery state exists before the service starts, as on a device.
        battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING);
        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
        // The service is enabled so it acts on the screen-off broadcast; idle() then delivers that
        // broadcast.
        service.enabled = true;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        String text = (String) render("{\"type\":\"Lock\"}").parts.get(0);
        assertTrue(text, text.startsWith(app.getString(R.string.locked_time_at) + " "));
        // The text after the prefix must be a time, not the --:-- placeholder.
        assertFalse(text, text.endsWith("--:--"));
    }

    @Test
    public void customDateShowsTheTimeInTheEntrysZone() throws Exception {
        // Uses the same before and after bracketing as the Clock test; the CustomDate pattern is
        // just HH:mm, so the whole part is the time.
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
        String before = ZonedDateTime.now(ZoneId.of("Asia/Tokyo")).format(hhmm);
        WidgetContent content = render("{\"type\":\"Clock\",\"style_key\":\"CustomDate\",\"date_format\":\"HH:mm\",\"time_zone\":\"Asia/Tokyo\"}");
        String after = ZonedDateTime.now(ZoneId.of("Asia/Tokyo")).format(hhmm);

        String time = (String) content.parts.get(0);
        assertTrue(time, time.equals(before) || time.equals(after));
    }

    @Test
    public void anAlarmMoreThanAWeekAheadShowsItsDate() throws Exception {
        // Ten days ahead, past the one-week limit in the test's name: 10 × 24 × 60 × 60 × 1000 =
        // 864,000,000 ms.
        long trigger = System.currentTimeMillis() + 10L * 24 * 60 * 60 * 1000;
        android.app.PendingIntent show = android.app.PendingIntent.getActivity(app, 0, new Intent(), android.app.PendingIntent.FLAG_IMMUTABLE);
        // Registers the next alarm clock with AlarmManager, which the Alarm style reads.
        app.getSystemService(android.app.AlarmManager.class).setAlarmClock(new android.app.AlarmManager.AlarmClockInfo(trigger, show), show);

        WidgetConfig config = BaseWidgetProvider.parseWidgetConfig(app, new JSONObject("{\"type\":\"Clock\",\"style_key\":\"Alarm\"}"));
        String text = (String) config.buildContent(app, LocalDateTime.now()).parts.get(0);

        // The expected date is formatted with the locale the ClockDisplay itself holds, so the
        // check does not depend on the JVM's default locale.
        String date = android.icu.text.DateFormat.getDateInstance(android.icu.text.DateFormat.SHORT, ((unnamed.ClockDisplay) config).locale).format(new Date(trigger));
        assertTrue(text, text.startsWith("\u23f0 " + date + " "));
    }
}

package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ViewSwitcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import unnamed.AppPreferences;
import unnamed.BroadcastSender;

/**
 * The always-on display (J5): the configured slots, and the per-minute tick that ends it in the
 * sleep time or hands it to the system screen timeout once the display duration is over.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationDisplayActivityTest {
    private Application app;
    private SharedPreferences prefs;
    private ActivityController<InformationDisplayActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getPreferences(app);
        BroadcastSender.instance = null;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private InformationDisplayActivity launch(Intent intent) {
        controller = Robolectric.buildActivity(InformationDisplayActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private Intent displayIntent() {
        return new Intent(app, InformationDisplayActivity.class);
    }

    /** The system's minute tick, which the display also sends itself after each refresh pass. */
    private void tick() {
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePreviewShowsTheConfiguredSlot() throws Exception {
        prefs.edit().putString("data_sources", "{\"data_sources\":[{\"type\":\"Text\",\"position\":\"Top-1\","
                + "\"content\":\"Dentist at five\"}]}").commit();

        InformationDisplayActivity display = launch(displayIntent().putExtra("preview", true));

        FadingTextView top1 = (FadingTextView) ((ViewSwitcher) display.findViewById(R.id.textView)).findViewWithTag("TextView");
        // the refresh pass loads the sources off the main thread and posts their content
        for (int i = 0; i < 100 && !top1.getText().toString().contains("Dentist at five"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Dentist at five", top1.getText().toString());
        assertTrue(top1.isShown());
    }

    @Test
    public void inTheSleepTimeTheTickEndsTheDisplayAndSetsTheWakeUpAlarm() {
        LocalTime now = LocalTime.now();
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
        String end = now.plusHours(1).format(hhmm);
        prefs.edit().putString("sleep_time", now.minusHours(1).format(hhmm) + "-" + end).commit();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        InformationDisplayActivity display = launch(displayIntent());
        tick();

        assertTrue(display.isFinishing());
        assertTrue(InformationDisplayActivity.finishRequested);
        AlarmManager.AlarmClockInfo alarm = app.getSystemService(AlarmManager.class).getNextAlarmClock();
        assertNotNull("an alarm clock for the end of the sleep time", alarm);
        assertEquals(end, java.time.Instant.ofEpochMilli(alarm.getTriggerTime())
                .atZone(java.time.ZoneId.systemDefault()).toLocalTime().format(hhmm));
    }

    @Test
    public void thePreviewIsNotEndedBySleepTime() {
        LocalTime now = LocalTime.now();
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
        prefs.edit().putString("sleep_time", now.minusHours(1).format(hhmm) + "-" + now.plusHours(1).format(hhmm)).commit();

        InformationDisplayActivity display = launch(displayIntent().putExtra("preview", true));
        tick();

        assertFalse(display.isFinishing());
    }

    @Test
    public void unlockingASecureDeviceEndsTheDisplay() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        InformationDisplayActivity display = launch(displayIntent());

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
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 5 * 60 * 1000);

        InformationDisplayActivity display = launch(displayIntent());
        tick();

        assertEquals(0, display.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertFalse(display.partialWakeLock.isHeld());
        assertFalse("outside the sleep time the display is not closed", display.isFinishing());
    }

    @Test
    public void withinTheDurationTheScreenIsKeptOn() {
        prefs.edit().putString("duration", "5").commit();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30 * 1000);

        InformationDisplayActivity display = launch(displayIntent());
        tick();

        assertTrue((display.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(display.partialWakeLock.isHeld());
    }
}

/*
 * Tests BackgroundService from its start at boot through the events that should or should not
 * bring up InformationDisplayActivity. setUp clears statics an earlier test may have left and
 * posts the sticky battery state, startServiceAtBoot sends the boot broadcast, takes the service
 * intent the receiver started and builds the service from it, and tearDown destroys that service.
 * Each test then sends a screen-off broadcast or a local notification event through
 * BroadcastSender, runs the main looper, and checks the next started activity or the last
 * foreground notification. The tile test instead flips start_service through MyTileService and
 * checks the service start and stop requests.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.app.KeyguardManager;
import android.service.quicksettings.Tile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import unnamed.AppPreferences;
import unnamed.BroadcastSender;

/**
 * The service that wakes the display (J6) as the boot receiver (J9) and the quick-settings tile
 * (J8) start it: a screen-off or a notification starts InformationDisplayActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {
    private Application app;
    private SharedPreferences prefs;
    /**
     * Kept so tearDown can destroy it; it stays null in the tile test, which never builds the
     * service.
     */
    private ServiceController<BackgroundService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getPreferences(app);
        // statics a previous test's display or service may have left behind
        BroadcastSender.instance = null;
        // These statics persist between tests in the same process, so they are reset to give each
        // test the same starting state whatever ran before.
        BackgroundService.instance = null;
        InformationDisplayActivity.isDimmed = false;
        InformationDisplayActivity.awaitingFirstShow = true;
        InformationDisplayActivity.lastShownTime = 0L;
        // what the system holds on any device: the sticky battery state
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // the device has been up for a while
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @After
    public void tearDown() {
        if (service != null) {
            // Destroying runs the service's shutdown so no started service carries over into the
            // next test.
            service.destroy();
        }
    }

    /** The boot receiver starts the service when start_service is on; the service is built from that start. */
    private BackgroundService startServiceAtBoot() {
        // start_service is committed before the boot broadcast, because the receiver is expected
        // to start the service only when it is on.
        prefs.edit().putBoolean("start_service", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Takes and removes the service intent the receiver recorded; Robolectric does not create
        // the service from it, so it is built from this intent next.
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull("the boot receiver starts the service", start);
        assertEquals(BackgroundService.class.getName(), start.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1, as for the first start after boot.
        service = Robolectric.buildService(BackgroundService.class, start).create().startCommand(0, 1);
        // Idling runs work the service posted while starting, such as its foreground notification,
        // before any event is sent.
        shadowOf(Looper.getMainLooper()).idle();
        return service.get();
    }

    @Test
    public void screenOffStartsTheDisplay() {
        // With the overlay permission granted the service is expected to start the activity
        // directly.
        ShadowSettings.setCanDrawOverlays(true);
        BackgroundService started = startServiceAtBoot();
        // the ongoing service notification opens the settings
        Notification ongoing = shadowOf(started).getLastForegroundNotification();
        // The ongoing notification uses the ForegroundServiceLow channel; without the overlay
        // permission the full-screen one uses ForegroundService instead.
        assertEquals("ForegroundServiceLow", ongoing.getChannelId());
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(ongoing.contentIntent).getSavedIntent().getComponent().getClassName());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        Intent shown = shadowOf(app).getNextStartedActivity();
        assertNotNull("screen-off (the default wake-up event) starts the display", shown);
        assertEquals(InformationDisplayActivity.class.getName(), shown.getComponent().getClassName());
        // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK, so the flag is
        // checked as well.
        assertTrue((shown.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void noDisplayInTheSleepTimeOrBelowTheBatteryFloor() {
        ShadowSettings.setCanDrawOverlays(true);
        LocalTime now = LocalTime.now();
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
        // The window runs from an hour before to an hour after now, so the current time falls
        // inside; at 00:30 it reads "23:30-01:30", a window that wraps past midnight.
        prefs.edit().putString("sleep_time", now.minusHours(1).format(hhmm) + "-" + now.plusHours(1).format(hhmm)).commit();
        startServiceAtBoot();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("sleep time", shadowOf(app).getNextStartedActivity());

        // the battery is at 80 %
        prefs.edit().remove("sleep_time").putString("enable_on_battery_level", "90").commit();
        // setUp reported 80 %, so a floor of 90 must block the display; sleep_time was removed so
        // only the battery rule applies.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("battery below enable_on_battery_level", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aNotificationWakesTheDisplayWithItsPackageButTheAppsOwnDoNot() {
        ShadowSettings.setCanDrawOverlays(true);
        // With NotificationListener as wake_up_event, notifications rather than screen-off are
        // what wake the display.
        prefs.edit().putString("wake_up_event", "NotificationListener").commit();
        startServiceAtBoot();
        BroadcastSender local = BroadcastSender.getInstance(app);

        // Events arrive as "onNotificationPosted:" followed by the package name; the app's own
        // package must be ignored.
        local.sendBroadcastLocal(new Intent(NotificationListener.class.getName())
                .putExtra("notification_event", "onNotificationPosted:" + app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the app's own notifications never wake the display", shadowOf(app).getNextStartedActivity());

        local.sendBroadcastLocal(new Intent(NotificationListener.class.getName())
                .putExtra("notification_event", "onNotificationPosted:com.example.chat"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertNotNull(shown);
        assertEquals(InformationDisplayActivity.class.getName(), shown.getComponent().getClassName());
        // The notifying package travels with the intent so the display knows which app it is
        // showing for.
        assertEquals("com.example.chat", shown.getStringExtra("notificationPackageName"));
    }

    /** The host's part at process start that Robolectric leaves out: the manifest's content providers are created. */
    private void installManifestProviders() throws Exception {
        // GET_PROVIDERS fills info.providers with the manifest's providers; each is then created
        // under its authority, as a real process start would do.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        assertNotNull(info.providers);
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    @Test
    public void onASecureDeviceTheDisplayWaitsForTheLockDelayAndKeepsTheNotifyingApp() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ShadowKeyguardManager keyguard = shadowOf(app.getSystemService(KeyguardManager.class));
        // A secure device still unlocked at screen-off, locking 5000 ms (five seconds) later: the
        // display must not appear over the unlocked phone.
        keyguard.setIsDeviceSecure(true);
        keyguard.setIsDeviceLocked(false);
        // "lock 5 seconds after the screen goes off" (WorkManager runs on the real clock: a short real wait)
        Settings.Secure.putInt(app.getContentResolver(), "lock_screen_lock_after_timeout", 5000);
        installManifestProviders();
        startServiceAtBoot();

        // a mail just before the screen goes off
        BroadcastSender.getInstance(app).sendBroadcastLocal(new Intent(NotificationListener.class.getName())
                .putExtra("notification_event", "onNotificationPosted:com.example.mail"));
        // Screen-off follows the mail notification, so the delayed display can still name the app
        // that notified.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("not over an unlocked phone", shadowOf(app).getNextStartedActivity());

        // StartNotificationWorker runs once the lock delay is over, and its broadcast shows the display
        keyguard.setIsDeviceLocked(true);
        // The device is marked locked before waiting, since the delayed display is expected only
        // once the phone is locked.
        Intent shown = null;
        // Each pass advances the main looper one simulated second and sleeps 100 ms of real time,
        // so at most 150 passes, about 15 real seconds, cover the five-second delay measured on
        // the real clock.
        for (int i = 0; i < 150 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shown = shadowOf(app).getNextStartedActivity();
            if (shown == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupted sleep fails the test rather than being swallowed.
                    throw new AssertionError(e);
                }
            }
        }
        assertNotNull("the display after the lock delay", shown);
        assertEquals(InformationDisplayActivity.class.getName(), shown.getComponent().getClassName());
        // the display lights its edges for the app whose notification came in
        assertEquals("com.example.mail", shown.getStringExtra("notificationPackageName"));
    }

    @Test
    public void withoutTheOverlayPermissionTheDisplayComesAsAFullScreenNotification() {
        // Without the overlay permission the service must not start the activity itself.
        ShadowSettings.setCanDrawOverlays(false);
        BackgroundService started = startServiceAtBoot();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedActivity());
        Notification notification = shadowOf(started).getLastForegroundNotification();
        assertNotNull(notification);
        // The full-screen display comes on the ForegroundService channel, unlike the ongoing
        // ForegroundServiceLow notification.
        assertEquals("ForegroundService", notification.getChannelId());
        assertNotNull(notification.fullScreenIntent);
        // The full-screen intent's saved intent must point at the display activity.
        Intent target = shadowOf(notification.fullScreenIntent).getSavedIntent();
        assertEquals(InformationDisplayActivity.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void theTileTogglesStartServiceAndTheService() {
        // start_service starts off, so the first click turns it on.
        prefs.edit().putBoolean("start_service", false).commit();
        ServiceController<MyTileService> tile = Robolectric.buildService(MyTileService.class).create();
        MyTileService tileService = tile.get();

        // Each click flips start_service, sets the tile state to match, and requests a start or a
        // stop of the service.
        tileService.onClick();
        assertTrue(prefs.getBoolean("start_service", false));
        assertEquals(Tile.STATE_ACTIVE, tileService.getQsTile().getState());
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());

        tileService.onClick();
        assertFalse(prefs.getBoolean("start_service", true));
        assertEquals(Tile.STATE_INACTIVE, tileService.getQsTile().getState());
        // The stop request from the second click is recorded like the start request from the
        // first.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(BackgroundService.class.getName(), stopped.getComponent().getClassName());

        // Android 14+: without the full-screen-intent grant (none here) the tile is unavailable
        tileService.onStartListening();
        // onStartListening re-evaluates the tile, and with no full-screen-intent grant it reports
        // unavailable.
        assertEquals(Tile.STATE_UNAVAILABLE, tileService.getQsTile().getState());
    }

    @Test
    public void aNotificationWakesTheDisplayAgainOnceACallsNotificationIsRemoved() {
        ShadowSettings.setCanDrawOverlays(true);
        prefs.edit().putString("wake_up_event", "NotificationListener").commit();
        startServiceAtBoot();
        BroadcastSender local = BroadcastSender.getInstance(app);

        // a VoIP call: its call notification is posted, then removed when the call ends
        local.sendBroadcastLocal(new Intent(NotificationListener.class.getName())
                .putExtra("notification_event", "onNotificationPosted:com.skype.raider").putExtra("category", "call"));
        // A call-category notification is posted and then removed; while it is posted no display
        // may appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no display during the call", shadowOf(app).getNextStartedActivity());
        local.sendBroadcastLocal(new Intent(NotificationListener.class.getName())
                .putExtra("notification_event", "onNotificationRemoved:com.skype.raider").putExtra("category", "call"));
        shadowOf(Looper.getMainLooper()).idle();

        // Once the call notification is removed, an ordinary notification must wake the display
        // again.
        local.sendBroadcastLocal(new Intent(NotificationListener.class.getName())
                .putExtra("notification_event", "onNotificationPosted:com.example.chat"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertNotNull("the call is over", shown);
        assertEquals(InformationDisplayActivity.class.getName(), shown.getComponent().getClassName());
    }
}

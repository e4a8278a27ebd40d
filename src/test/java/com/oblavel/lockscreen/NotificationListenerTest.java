package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Pair;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;

import unnamed.AppPreferences;
import unnamed.ArcEdgeLightView;
import unnamed.BroadcastSender;
import unnamed.NotificationStore;

/**
 * The notification listener as the system drives it: created and bound from the manifest, then
 * fed StatusBarNotifications through onNotificationPosted / onNotificationRemoved.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListenerTest {

    private static final String CHAT = "com.example.chat";
    private static final String GAME = "com.example.game";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = AppPreferences.getPrefs(app);
    private ServiceController<NotificationListener> listener;

    @Before
    public void setUp() {
        // the local broadcaster is one per process and keeps the Application it was made with;
        // each test has a new Application (and its own preferences)
        BroadcastSender.instance = null;
        // frames wait for the test (see frame()): by default idle() plays a started edge light to
        // its end
        ShadowChoreographer.setPaused(true);
        for (String pkg : new String[]{CHAT, GAME}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        app.getSystemService(NotificationManager.class)
                .createNotificationChannel(new NotificationChannel("chat", "Chat", NotificationManager.IMPORTANCE_HIGH));
        // the allow list that the edge light and the wake-up events share
        prefs.edit().putStringSet("filter_notification_set", new HashSet<>(Arrays.asList(CHAT)))
                .putBoolean("trigger_include_filter", true).commit();
        listener = Robolectric.buildService(NotificationListener.class,
                new Intent(NotificationListenerService.SERVICE_INTERFACE)).create().bind();
    }

    @After
    public void tearDown() {
        listener.destroy();
        // the store is process-wide, as in the app
        NotificationStore.notificationGroups.clear();
        NotificationStore.iconBitmapCache.clear();
        NotificationStore.pictureCache.clear();
        NotificationListener.iconCache.clear();
        NotificationListener.lastMediaPackage = "";
    }

    private static StatusBarNotification sbn(String pkg, int id, boolean ongoing) {
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setSmallIcon(Icon.createWithBitmap(bitmap))
                .setContentTitle("Ann")
                .setContentText("Lunch at 1?")
                .setColor(0xFF2196F3)
                .setOngoing(ongoing)
                .setWhen(1_000L * id)
                .build();
        return new StatusBarNotification(pkg, pkg, id, null, 10_123, 0, 0, notification,
                Process.myUserHandle(), 1_000L * id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One display frame. With frames paused, a pending layout pass holds the main queue; the frame
     * runs it, then the queued local broadcasts.
     */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    private static StatusBarNotification storedHead(String pkg) {
        for (Object group : NotificationStore.notificationGroups) {
            Pair head = (Pair) ((ConcurrentLinkedDeque) group).peekFirst();
            if (head != null && ((StatusBarNotification) head.first).getPackageName().equals(pkg)) {
                return (StatusBarNotification) head.first;
            }
        }
        return null;
    }

    @Test
    public void postedNotificationIsStoredWithItsIconAndLightsTheDisplayEdges() {
        prefs.edit().putBoolean("edge_lighting", true).putInt("edge_lighting_duration", 30).commit();
        ActivityController<InformationDisplayActivity> display =
                Robolectric.buildActivity(InformationDisplayActivity.class).setup();
        try {
            StatusBarNotification posted = sbn(CHAT, 7, false);
            listener.get().onNotificationPosted(posted);
            frame();

            assertSame(posted, storedHead(CHAT));
            assertNotNull("icon bitmap cached under package@resId",
                    NotificationStore.iconBitmapCache.get(CHAT + "@0"));
            // the display got the local broadcast and lights its edges in the app's colour
            InformationDisplayActivity activity = display.get();
            assertEquals(CHAT, activity.colorName);
            assertTrue(((ArcEdgeLightView) activity.coverSwitcher.getCurrentView()).isAnimating());
        } finally {
            display.pause().stop().destroy();
        }
    }

    @Test
    public void onlyAnAllowedAppWakesTheDisplayWhenNotificationsAreAWakeUpEvent() {
        prefs.edit().putString("wake_up_event", "NotificationListener.SCREEN_OFF").commit();
        ShadowSettings.setCanDrawOverlays(true);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // the phone was unlocked since the display last showed
        InformationDisplayActivity.awaitingFirstShow = true;
        InformationDisplayActivity.isDimmed = false;
        ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
        try {
            shadowOf(app).clearNextStartedActivities();

            listener.get().onNotificationPosted(sbn(GAME, 1, false));
            idle();
            assertNotNull("a filtered app is still stored", storedHead(GAME));
            assertNull("a filtered app does not wake the display", shadowOf(app).getNextStartedActivity());

            listener.get().onNotificationPosted(sbn(CHAT, 2, false));
            idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull("an allowed app wakes the display", started);
            assertEquals(InformationDisplayActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(CHAT, started.getStringExtra("notificationPackageName"));
        } finally {
            service.destroy();
        }
    }

    @Test
    public void allowedAppDoesNotWakeTheDisplayWhenNotificationsAreNoWakeUpEvent() {
        prefs.edit().putString("wake_up_event", "SCREEN_OFF").commit();
        ShadowSettings.setCanDrawOverlays(true);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        InformationDisplayActivity.awaitingFirstShow = true;
        InformationDisplayActivity.isDimmed = false;
        ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
        try {
            shadowOf(app).clearNextStartedActivities();
            listener.get().onNotificationPosted(sbn(CHAT, 2, false));
            idle();
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void dismissedNotificationIsDroppedAndItsEdgeLightStops() {
        prefs.edit().putBoolean("edge_lighting", true).putInt("edge_lighting_duration", 0).commit();
        ActivityController<InformationDisplayActivity> display =
                Robolectric.buildActivity(InformationDisplayActivity.class).setup();
        try {
            StatusBarNotification posted = sbn(CHAT, 7, false);
            listener.get().onNotificationPosted(posted);
            frame();
            ArcEdgeLightView edge = (ArcEdgeLightView) display.get().coverSwitcher.getCurrentView();
            assertTrue(edge.isAnimating());

            // the user dismissed it on the display: the system removes it with REASON_LISTENER_CANCEL
            listener.get().onNotificationRemoved(posted, null, NotificationListenerService.REASON_LISTENER_CANCEL);
            frame();

            assertNull(storedHead(CHAT));
            assertTrue(NotificationStore.notificationGroups.isEmpty());
            assertFalse(edge.isAnimating());
        } finally {
            display.pause().stop().destroy();
        }
    }

    @Test
    public void clearAllDropsOnlyTheClearableNotificationsOfThePackage() {
        StatusBarNotification clearable = sbn(CHAT, 1, false);
        StatusBarNotification ongoing = sbn(CHAT, 2, true);
        listener.get().onNotificationPosted(clearable);
        listener.get().onNotificationPosted(ongoing);

        listener.get().onNotificationRemoved(clearable, null, NotificationListenerService.REASON_LISTENER_CANCEL_ALL);

        ConcurrentLinkedDeque group = (ConcurrentLinkedDeque) NotificationStore.notificationGroups.peekFirst();
        assertEquals(1, group.size());
        assertSame(ongoing, ((Pair) group.peekFirst()).first);
    }

    private MediaController session(String pkg, int state) {
        MediaController controller = new MediaController(app, new MediaSession(app, pkg).getSessionToken());
        shadowOf(controller).setPackageName(pkg);
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(state, 0L, 1f).build());
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        return controller;
    }

    @Test
    public void musicFollowsThePlayingSessionAndItsTransportNotificationArtwork() {
        session("com.skype.raider", PlaybackState.STATE_PLAYING);
        session("com.example.podcast", PlaybackState.STATE_PAUSED);
        MediaController spotify = session("com.spotify.music", PlaybackState.STATE_PLAYING);

        // ignored packages never count; a playing session wins over a paused one
        assertSame(spotify, NotificationListener.findActiveMediaController());
        assertEquals("com.spotify.music", NotificationListener.lastMediaPackage);

        PackageInfo info = new PackageInfo();
        info.packageName = "com.spotify.music";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.spotify.music";
        shadowOf(app.getPackageManager()).installPackage(info);
        Notification transport = new Notification.Builder(app, "chat")
                .setSmallIcon(Icon.createWithBitmap(Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)))
                .setLargeIcon(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888))
                .setCategory(Notification.CATEGORY_TRANSPORT)
                .build();
        listener.get().onNotificationPosted(new StatusBarNotification("com.spotify.music", "com.spotify.music", 3, null,
                10_124, 0, 0, transport, Process.myUserHandle(), 3_000L));
        assertNotNull("the artwork of the playing app", NotificationListener.iconCache.get("com.spotify.music"));
    }
}

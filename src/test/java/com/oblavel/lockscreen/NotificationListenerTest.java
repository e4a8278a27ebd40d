/*
 * Drives NotificationListener through a Robolectric service controller, feeding it built
 * StatusBarNotifications and reading the results from the process-wide NotificationStore, the
 * listener's static caches and the display activity's views. setUp installs two fake packages and
 * a high-importance channel, puts only the chat package on the allow list, and pauses frames so
 * that frame() advances the main looper by exactly one frame. tearDown destroys the listener and
 * empties the static stores, because they outlive each test's Application. The tests cover
 * storage, display wake-ups, removal, media sessions, the Notification and Music sources, taps on
 * the notification slot, popups and inline replies.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.oblavel.lockscreen.SettingsScreens.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.res.Resources;
import android.text.SpannableString;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewSwitcher;
import org.robolectric.shadows.ShadowAlertDialog;
import unnamed.NotificationDismisser;
import unnamed.NotificationListAdapter;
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
import android.media.MediaMetadata;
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

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedDeque;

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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;

import unnamed.AppPreferences;
import unnamed.ArcEdgeLightView;
import unnamed.BroadcastSender;
import unnamed.NotificationStore;
import unnamed.WidgetContent;

/**
 * The notification listener as the system drives it: created and bound from the manifest, then
 * fed StatusBarNotifications through onNotificationPosted / onNotificationRemoved.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListenerTest {

    /**
     * CHAT is on the allow list set up in setUp; GAME is installed but left off it, so it serves
     * as the filtered app.
     */
    private static final String CHAT = "com.example.chat";
    private static final String GAME = "com.example.game";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Writes go through commit(), which is synchronous, so the listener and the display read the
     * new values at once.
     */
    private final SharedPreferences prefs = AppPreferences.getPrefs(app);
    /**
     * Built fresh in setUp and destroyed in tearDown.
     */
    private ServiceController<NotificationListener> listener;

    @Before
    public void setUp() {
        // the local broadcaster is one per process and keeps the Application it was made with;
        // each test has a new Application (and its own preferences)
        BroadcastSender.instance = null;
        // frames wait for the test (see frame()): by default idle() plays a started edge light to
        // its end
        ShadowChoreographer.setPaused(true);
        // Each package gets a minimal PackageInfo, so the package manager reports both as
        // installed.
        for (String pkg : new String[]{CHAT, GAME}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // The channel id "chat" is the one named by every notification that sbn builds.
        app.getSystemService(NotificationManager.class)
                .createNotificationChannel(new NotificationChannel("chat", "Chat", NotificationManager.IMPORTANCE_HIGH));
        // the allow list that the edge light and the wake-up events share
        prefs.edit().putStringSet("filter_notification_set", new HashSet<>(Arrays.asList(CHAT)))
                .putBoolean("trigger_include_filter", true).commit();
        // create() runs before bind(), and binding with SERVICE_INTERFACE matches how the system
        // connects to a notification listener.
        listener = Robolectric.buildService(NotificationListener.class,
                new Intent(NotificationListenerService.SERVICE_INTERFACE)).create().bind();
    }

    @After
    public void tearDown() {
        // The listener is destroyed first, then the static state it filled is emptied.
        listener.destroy();
        // the store is process-wide, as in the app
        NotificationStore.notificationGroups.clear();
        NotificationStore.iconBitmapCache.clear();
        NotificationStore.pictureCache.clear();
        NotificationListener.iconCache.clear();
        // Resetting to the empty string keeps a package found by one test's media lookup from
        // being seen by the next.
        NotificationListener.lastMediaPackage = "";
    }

    /**
     * Builds a notification with a 24×24 white bitmap icon and a fixed title and text. Both the
     * "when" time and the post time are 1000·id ms, so a higher id is newer; id 7, for example,
     * gives 7000. The key a StatusBarNotification derives from package, id, tag and user is the
     * same for equal arguments, so a second call can stand for an already posted notification.
     */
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

    /**
     * One display frame. With frames paused, a pending layout pass holds the main queue; the frame
     * runs it, then the queued local broadcasts.
     */
    private static void frame() {
        // Advances the paused main looper by one Choreographer frame delay.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /**
     * Only the head of each group is compared. The result is the newest stored notification of the
     * first group whose head comes from pkg, or null when no group matches.
     */
    private static StatusBarNotification storedHead(String pkg) {
        for (Object group : NotificationStore.notificationGroups) {
            // Each group is a deque of Pairs whose first element is the StatusBarNotification.
            Pair head = (Pair) ((ConcurrentLinkedDeque) group).peekFirst();
            if (head != null && ((StatusBarNotification) head.first).getPackageName().equals(pkg)) {
                return (StatusBarNotification) head.first;
            }
        }
        return null;
    }

    @Test
    public void postedNotificationIsStoredWithItsIconAndLightsTheDisplayEdges() {
        // Edge lighting has to be on for a post to start the animation.
        prefs.edit().putBoolean("edge_lighting", true).putInt("edge_lighting_duration", 30).commit();
        ActivityController<InformationDisplayActivity> display =
                Robolectric.buildActivity(InformationDisplayActivity.class).setup();
        try {
            StatusBarNotification posted = sbn(CHAT, 7, false);
            listener.get().onNotificationPosted(posted);
            // Until this frame runs, the display has not received the listener's local broadcast,
            // and the colour and animation below would still be unset.
            frame();

            assertSame(posted, storedHead(CHAT));
            assertNotNull("icon bitmap cached under package@resId",
                    NotificationStore.iconBitmapCache.get(CHAT + "@0"));
            // the display got the local broadcast and lights its edges in the app's colour
            InformationDisplayActivity activity = display.get();
            assertEquals(CHAT, activity.colorName);
            // The cover switcher's current child is the edge-light view, and it is still
            // mid-animation because frames are paused.
            assertTrue(((ArcEdgeLightView) activity.coverSwitcher.getCurrentView()).isAnimating());
        } finally {
            display.pause().stop().destroy();
        }
    }

    @Test
    public void onlyAnAllowedAppWakesTheDisplayWhenNotificationsAreAWakeUpEvent() {
        // Notifications are named as a wake-up event here; the next test leaves them out with
        // plain "SCREEN_OFF".
        prefs.edit().putString("wake_up_event", "NotificationListener.SCREEN_OFF").commit();
        // The shadowed settings report drawing over other apps as allowed.
        ShadowSettings.setCanDrawOverlays(true);
        // A sticky broadcast reaches any receiver as soon as it registers. Level 80 of scale 100
        // is a battery at 80 percent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // the phone was unlocked since the display last showed
        InformationDisplayActivity.awaitingFirstShow = true;
        InformationDisplayActivity.isDimmed = false;
        // The service is created but neither started nor bound, and it is destroyed in finally
        // even if an assertion fails.
        ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
        try {
            // Drops activity starts recorded so far, so only starts caused by the posts below are
            // seen.
            shadowOf(app).clearNextStartedActivities();

            listener.get().onNotificationPosted(sbn(GAME, 1, false));
            idle();
            assertNotNull("a filtered app is still stored", storedHead(GAME));
            assertNull("a filtered app does not wake the display", shadowOf(app).getNextStartedActivity());

            listener.get().onNotificationPosted(sbn(CHAT, 2, false));
            idle();
            // getNextStartedActivity takes the oldest recorded start off the queue, so a second
            // start would need a second call.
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
        // Without the notification event in the setting, even a package on the allow list must not
        // start the display.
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
        // A duration of 0 still leaves the light animating after one frame, which lets the removal
        // below be what stops it.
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
            // The group itself is gone, not left behind as an empty deque.
            assertTrue(NotificationStore.notificationGroups.isEmpty());
            assertFalse(edge.isAnimating());
        } finally {
            display.pause().stop().destroy();
        }
    }

    @Test
    public void clearAllDropsOnlyTheClearableNotificationsOfThePackage() {
        // Both come from the same package, so they share one group. That is why peekFirst below
        // reads the only group.
        StatusBarNotification clearable = sbn(CHAT, 1, false);
        StatusBarNotification ongoing = sbn(CHAT, 2, true);
        listener.get().onNotificationPosted(clearable);
        listener.get().onNotificationPosted(ongoing);

        // Cancel-all reported for the clearable one drops every clearable notification of the
        // package. Of the two posted, only the ongoing one stays.
        listener.get().onNotificationRemoved(clearable, null, NotificationListenerService.REASON_LISTENER_CANCEL_ALL);

        ConcurrentLinkedDeque group = (ConcurrentLinkedDeque) NotificationStore.notificationGroups.peekFirst();
        assertEquals(1, group.size());
        assertSame(ongoing, ((Pair) group.peekFirst()).first);
    }

    private MediaController session(String pkg, int state) {
        // The MediaSession only supplies a token. The shadow then overrides the controller's
        // package and playback state (position 0, speed 1).
        MediaController controller = new MediaController(app, new MediaSession(app, pkg).getSessionToken());
        shadowOf(controller).setPackageName(pkg);
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(state, 0L, 1f).build());
        // Registering the controller with the shadowed session manager makes it visible to
        // findActiveMediaController.
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        return controller;
    }

    @Test
    public void musicFollowsThePlayingSessionAndItsTransportNotificationArtwork() {
        // Two sessions besides the expected one: a playing one from a package the listener
        // ignores, and a paused one.
        session("com.skype.raider", PlaybackState.STATE_PLAYING);
        session("com.example.podcast", PlaybackState.STATE_PAUSED);
        MediaController spotify = session("com.spotify.music", PlaybackState.STATE_PLAYING);

        // ignored packages never count; a playing session wins over a paused one
        assertSame(spotify, NotificationListener.findActiveMediaController());
        assertEquals("com.spotify.music", NotificationListener.lastMediaPackage);

        // The music package is installed like the two in setUp before its notification is posted.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.spotify.music";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.spotify.music";
        shadowOf(app.getPackageManager()).installPackage(info);
        // The transport category marks the notification as a media player's. Its 64×64 large icon
        // is what should end up in iconCache under the package name.
        Notification transport = new Notification.Builder(app, "chat")
                .setSmallIcon(Icon.createWithBitmap(Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)))
                .setLargeIcon(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888))
                .setCategory(Notification.CATEGORY_TRANSPORT)
                .build();
        listener.get().onNotificationPosted(new StatusBarNotification("com.spotify.music", "com.spotify.music", 3, null,
                10_124, 0, 0, transport, Process.myUserHandle(), 3_000L));
        assertNotNull("the artwork of the playing app", NotificationListener.iconCache.get("com.spotify.music"));
    }

    private WidgetContent source(String type) throws Exception {
        // The entry carries only a type, so every other field of the source takes its default.
        return BaseWidgetProvider.parseWidgetConfig(app, new JSONObject("{\"type\":\"" + type + "\"}"))
                .buildContent(app, LocalDateTime.now());
    }

    @Test
    public void notificationSourceListsOneLinePerAppWithItsNewestNotification() throws Exception {
        // Before any post the store is empty, and the source reports failure.
        assertFalse("nothing posted, nothing to show", source("Notification").success);

        // Ids 1 and 2 from CHAT fall into one group and id 3 from GAME into another, giving two
        // lines. The chat line shows its count as "(2)", while a single notification shows no
        // count.
        listener.get().onNotificationPosted(sbn(CHAT, 1, false));
        listener.get().onNotificationPosted(sbn(CHAT, 2, false));
        listener.get().onNotificationPosted(sbn(GAME, 3, false));
        WidgetContent content = source("Notification");

        assertTrue(content.success);
        assertEquals(2, content.parts.size());
        java.util.List<String> lines = new java.util.ArrayList<>();
        // Parts may be spanned; toString compares plain text, and contains() leaves the order of
        // the lines open.
        for (Object line : content.parts) {
            lines.add(line.toString());
        }
        assertTrue(lines.toString(), lines.contains(CHAT + " (2): Ann: Lunch at 1?"));
        assertTrue(lines.toString(), lines.contains(GAME + ": Ann: Lunch at 1?"));
    }

    /** The display's Notification slot. */
    private static FadingTextView slot(ActivityController<InformationDisplayActivity> display) {
        // The textView id names a ViewSwitcher; the slot is its child tagged "TextView".
        return (FadingTextView) ((ViewSwitcher) display.get().findViewById(R.id.textView)).findViewWithTag("TextView");
    }

    /** The display's Notification slot, after its text shows {@code shown} (or five seconds). */
    private static FadingTextView slotShowing(ActivityController<InformationDisplayActivity> display, String shown)
            throws InterruptedException {
        FadingTextView slot = slot(display);
        // Polls up to 100 times at 50 ms each, about five seconds. The sleep gives threads other
        // than the paused main looper time to run, and each frame delivers what they posted. If
        // the text never matches, the loop simply ends and the caller's assertions fail.
        for (int i = 0; i < 100 && !slot.getText().toString().contains(shown); i++) {
            Thread.sleep(50);
            frame();
        }
        // One more frame runs whatever the last frame queued.
        frame();
        return slot;
    }

    /** Taps the window at the start of the character at offset of view's text, as a finger does. */
    private static void tap(android.app.Activity activity, FadingTextView view, int offset) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        android.text.Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // One pixel right of the character's left edge keeps the hit inside that character.
        // Vertically the tap sits mid-line: a line from 0 to 40 puts y at 20 below the text's top.
        float x = at[0] + view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1;
        float y = at[1] + view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // A down and then an up go through the decor view, sharing down time t and event time t +
        // 50 ms, so the text view's movement method sees an ordinary tap. Each event is recycled
        // after dispatch.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(t, t + 50, action, x, y, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void aTapOnALineOfTheNotificationSlotOpensThatAppsPopup() throws Exception {
        // Places the Notification source in the Top-1 slot, the one slot() reads.
        prefs.edit().putString("data_sources", "{\"data_sources\":[{\"type\":\"Notification\",\"position\":\"Top-1\"}]}").commit();
        listener.get().onNotificationPosted(sbn(CHAT, 1, false));
        listener.get().onNotificationPosted(sbn(GAME, 2, false));
        ActivityController<InformationDisplayActivity> display =
                Robolectric.buildActivity(InformationDisplayActivity.class).setup();
        try {
            FadingTextView slot = slotShowing(display, CHAT);
            String text = slot.getText().toString();
            // The tap goes to the first character of the chat line, wherever the two lines ended
            // up in the text.
            int chat = text.indexOf(CHAT);
            assertTrue(text, chat >= 0);

            tap(display.get(), slot, chat);
            frame();

            // The slot's movement method is the NotificationDismisser, which records the tapped
            // line's package and owns the popup.
            NotificationDismisser dismisser = (NotificationDismisser) slot.getMovementMethod();
            assertEquals(CHAT, dismisser.lastSelectedPackage);
            assertTrue(dismisser.popup.isShowing());
        } finally {
            display.pause().stop().destroy();
        }
    }

    @Test
    public void aPopupClosingByItselfLeavesTheSlotsNewerText() throws Exception {
        prefs.edit().putString("data_sources", "{\"data_sources\":[{\"type\":\"Notification\",\"position\":\"Top-1\"}]}").commit();
        listener.get().onNotificationPosted(sbn(CHAT, 1, false));
        listener.get().onNotificationPosted(sbn(CHAT, 2, false));
        ActivityController<InformationDisplayActivity> display =
                Robolectric.buildActivity(InformationDisplayActivity.class).setup();
        try {
            // Waiting for "(2)" ensures both posts are shown before the popup opens.
            FadingTextView slot = slotShowing(display, CHAT + " (2)");
            // the tap on the line opens the app's popup over the slot's text
            NotificationDismisser dismisser = (NotificationDismisser) slot.getMovementMethod();
            // Opened directly, with the head group, which is chat's and the only one here.
            dismisser.showNotificationPopup((ConcurrentLinkedDeque) NotificationStore.notificationGroups.peekFirst(), false,
                    Resources.getSystem().getDisplayMetrics(), 1080, 0, 0, (android.text.Spannable) slot.getText());
            frame();
            unnamed.BalloonController popup = dismisser.popup;
            assertTrue(popup.isShowing());

            // one of the two is withdrawn while the popup is open: the slot turns to the other
            listener.get().onNotificationRemoved(sbn(CHAT, 2, false), null, NotificationListenerService.REASON_APP_CANCEL);
            // Polls the same way as slotShowing until the "(2)" count is gone.
            for (int i = 0; i < 100 && slot.getText().toString().contains(CHAT + " (2)"); i++) {
                Thread.sleep(50);
                frame();
            }
            // One notification is left, so the line reads "package: …" with no count.
            assertTrue(slot.getText().toString(), slot.getText().toString().contains(CHAT + ": "));
            // the popup closes after its 10 s
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));

            assertFalse(popup.isShowing());
            // Closing the popup must not put back the text that was shown when it opened.
            assertFalse(slot.getText().toString(), slot.getText().toString().contains(CHAT + " (2)"));
        } finally {
            display.pause().stop().destroy();
        }
    }

    @Test
    public void musicSourceShowsTheActiveSessionsTitleAndArtist() throws Exception {
        // No session is registered yet, so there is no song to show.
        assertFalse("no session, no song", source("Music").success);

        MediaController spotify = session("com.spotify.music", PlaybackState.STATE_PLAYING);
        shadowOf(spotify).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Blue in Green")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Miles Davis").build());
        WidgetContent content = source("Music");

        assertTrue(content.success);
        // Part 0 is the metadata title and part 1 the artist.
        assertEquals("Blue in Green", content.parts.get(0));
        assertEquals("Miles Davis", content.parts.get(1));
    }

    @Test
    public void inlineReplyFromTheDisplaysPopupFillsTheReplyIntoTheActionsIntent() throws Exception {
        // click_action popup_with_button is added to the Notification slot's entry.
        prefs.edit().putString("data_sources", "{\"data_sources\":[{\"type\":\"Notification\",\"position\":\"Top-1\","
                + "\"click_action\":\"popup_with_button\"}]}").commit();
        ActivityController<InformationDisplayActivity> display =
                Robolectric.buildActivity(InformationDisplayActivity.class).setup();
        try {
            // FLAG_MUTABLE is needed because the reply is filled into the intent when it is sent;
            // an immutable PendingIntent ignores such fill-in extras.
            PendingIntent replyIntent = PendingIntent.getBroadcast(app, 0, new Intent("com.example.chat.REPLY"),
                    PendingIntent.FLAG_MUTABLE);
            StatusBarNotification posted = sbn(CHAT, 7, false);
            // The action is attached after build() and before posting. Its RemoteInput key
            // "reply_text" is the key read back at the end of the test.
            posted.getNotification().actions = new Notification.Action[]{
                    new Notification.Action.Builder(null, "Reply", replyIntent)
                            .addRemoteInput(new RemoteInput.Builder("reply_text").build()).build()};
            listener.get().onNotificationPosted(posted);
            idle();

            // a tap on the app's icon in the Notification slot opens the popup of its notifications
            FadingTextView slot = slot(display);
            NotificationDismisser popup = (NotificationDismisser) slot.getMovementMethod();
            popup.showNotificationPopup((ConcurrentLinkedDeque) NotificationStore.notificationGroups.peekFirst(), true,
                    Resources.getSystem().getDisplayMetrics(), 1080, 0, 0, new SpannableString(""));
            // The list's adapter is a SwipeAdapterWrapper around the NotificationListAdapter. In
            // row 0, child 1 is the layout that holds the action buttons, and its first child is
            // the Reply button.
            ListView list = (ListView) popup.popup.binding.root.findViewById(R.id.balloon_list);
            NotificationListAdapter adapter = (NotificationListAdapter) ((unnamed.SwipeAdapterWrapper) list.getAdapter()).adapter;
            LinearLayout row = (LinearLayout) adapter.getView(0, null, list);
            Button reply = (Button) ((LinearLayout) row.getChildAt(1)).getChildAt(0);
            assertEquals("Reply", reply.getText().toString());

            // The click opens an AlertDialog whose view is the EditText for the reply.
            reply.performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) shadowOf(dialog).getView()).setText("On my way");
            // OK: the button's message holds the listener (under Robolectric the Material button's
            // click posts nothing, so the message the dialog would send is delivered here)
            java.lang.reflect.Field alertField = AlertDialog.class.getDeclaredField("mAlert");
            alertField.setAccessible(true);
            Object alert = alertField.get(dialog);
            java.lang.reflect.Field okField = alert.getClass().getDeclaredField("mButtonPositiveMessage");
            okField.setAccessible(true);
            ((android.content.DialogInterface.OnClickListener) ((android.os.Message) okField.get(alert)).obj)
                    .onClick(dialog, AlertDialog.BUTTON_POSITIVE);
            // Lets the send of the reply intent and the dialog's dismissal run.
            idle();

            Intent received = null;
            // Keeps the last broadcast with the reply action, ignoring every other one.
            for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
                if ("com.example.chat.REPLY".equals(broadcast.getAction())) {
                    received = broadcast;
                }
            }
            assertFalse(dialog.isShowing());
            assertNotNull("the action's intent was sent", received);
            // getResultsFromIntent reads the RemoteInput results bundle that was filled into the
            // sent intent.
            assertEquals("On my way", RemoteInput.getResultsFromIntent(received).getCharSequence("reply_text").toString());
        } finally {
            display.pause().stop().destroy();
        }
    }

    @Test
    public void doubleTapOnAMusicControlSendsItsCommandToThePlayingSession() throws Exception {
        prefs.edit().putString("data_sources", "{\"data_sources\":[{\"type\":\"Music\",\"position\":\"Top-1\"}]}").commit();
        ActivityController<InformationDisplayActivity> display =
                Robolectric.buildActivity(InformationDisplayActivity.class).setup();
        try {
            java.util.List<String> commands = new java.util.ArrayList<>();
            // the session's side of the controller records the transport commands it receives
            Class<?> binder = Class.forName("android.media.session.ISessionController");
            Object session = java.lang.reflect.Proxy.newProxyInstance(binder.getClassLoader(), new Class<?>[]{binder},
                    (proxy, method, args) -> {
                        // Only the four transport calls are recorded. Every other call returns a
                        // neutral value: a new Binder for asBinder, false, 0L or 0 for primitive
                        // return types, and null for the rest. A null for a primitive return type
                        // would throw when unboxed.
                        if (Arrays.asList("play", "pause", "next", "previous").contains(method.getName())) {
                            commands.add(method.getName());
                        }
                        if (method.getName().equals("asBinder")) {
                            return new android.os.Binder();
                        }
                        Class<?> r = method.getReturnType();
                        if (r == boolean.class) {
                            return false;
                        }
                        if (r == long.class) {
                            return 0L;
                        }
                        return r == int.class ? (Object) 0 : null;
                    });
            // The Token constructor taking a uid and the hidden interface is not public API, so it
            // is reached through reflection.
            MediaSession.Token token = (MediaSession.Token) MediaSession.Token.class
                    .getConstructor(int.class, binder).newInstance(Process.myUid(), session);
            MediaController spotify = new MediaController(app, token);
            shadowOf(spotify).setPackageName("com.spotify.music");
            // The state advertises ACTION_SKIP_TO_NEXT as its only action, which decides what the
            // "next" control sends.
            shadowOf(spotify).setPlaybackState(new PlaybackState.Builder()
                    .setState(PlaybackState.STATE_PLAYING, 0L, 1f).setActions(PlaybackState.ACTION_SKIP_TO_NEXT).build());
            shadowOf(spotify).setMetadata(new MediaMetadata.Builder()
                    .putString(MediaMetadata.METADATA_KEY_TITLE, "Blue in Green").build());
            shadowOf(app.getSystemService(MediaSessionManager.class)).addController(spotify);
            // Artwork is placed in iconCache by hand, so the slot has a drawable to show beside
            // the song.
            NotificationListener.iconCache.put("com.spotify.music",
                    new android.graphics.drawable.BitmapDrawable(app.getResources(), Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
            FadingTextView slot = slot(display);
            // the next pass shows the song with its controls and the artwork
            display.get().restartUpdates();
            // Waits until the slot's text carries three ActionSpans, one per control, for up to
            // about five seconds.
            for (int i = 0; i < 100 && !(slot.getText() instanceof android.text.Spanned
                    && ((android.text.Spanned) slot.getText()).getSpans(0, slot.length(), unnamed.ActionSpan.class).length == 3); i++) {
                Thread.sleep(50);
                frame();
            }
            frame();
            android.text.Spanned text = (android.text.Spanned) slot.getText();
            assertTrue(text.toString(), text.toString().contains("Blue in Green"));
            assertNotNull("the artwork", slot.getCompoundDrawables()[0]);
            int[] root = new int[2];
            // Tap points are found in screen coordinates and then shifted by the root view's
            // position into root-relative ones.
            display.get().rootView.getLocationOnScreen(root);
            // The gesture listener is built on the activity and called directly, so each tap
            // counts as the second tap of a double tap.
            unnamed.SwipeGestureListener gestures = new unnamed.SwipeGestureListener(display.get());
            for (String control : new String[]{"next", "play"}) {
                // The control's span start becomes the tap offset. If no span had that action, the
                // offset would stay -1.
                int offset = -1;
                for (unnamed.ActionSpan span : text.getSpans(0, text.length(), unnamed.ActionSpan.class)) {
                    if (span.action.equals(control)) {
                        offset = text.getSpanStart(span);
                    }
                }
                int[] at = new int[2];
                slot.getLocationOnScreen(at);
                android.text.Layout layout = slot.getLayout();
                int line = layout.getLineForOffset(offset);
                // Two pixels past the span's start keep the tap inside the control's first
                // character.
                int x = at[0] + slot.getTotalPaddingLeft() + (int) layout.getPrimaryHorizontal(offset) + 2;
                int y = at[1] + slot.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2;
                android.view.MotionEvent tap = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
                tap.offsetLocation(-root[0], -root[1]);
                // true means the gesture listener handled the double tap.
                assertTrue(gestures.onDoubleTap(tap));
                idle();
            }
            // the session advertises skipping: "next" skips; "play" on a playing session pauses it
            assertEquals(Arrays.asList("next", "pause"), commands);
            // isFinishing stays false when the activity has not been asked to finish.
            assertFalse("a tap on a control does not close the display", display.get().isFinishing());
        } finally {
            display.pause().stop().destroy();
        }
    }

    @Test
    public void aShortNotificationsPopupIsNarrowerThanTheScreen() throws Exception {
        // Only one chat notification is stored, so the popup holds one short entry.
        prefs.edit().putString("data_sources", "{\"data_sources\":[{\"type\":\"Notification\",\"position\":\"Top-1\"}]}").commit();
        listener.get().onNotificationPosted(sbn(CHAT, 1, false));
        ActivityController<InformationDisplayActivity> display =
                Robolectric.buildActivity(InformationDisplayActivity.class).setup();
        try {
            FadingTextView slot = slotShowing(display, CHAT);
            // Taps the first character of the chat line, as a finger would.
            tap(display.get(), slot, slot.getText().toString().indexOf(CHAT));
            frame();

            NotificationDismisser dismisser = (NotificationDismisser) slot.getMovementMethod();
            assertTrue(dismisser.popup.isShowing());
            // The system display metrics supply the full screen width to compare against.
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            // "Ann" / "Lunch at 1?" and the app's name don't need the screen's whole width
            int width = dismisser.popup.bodyWindow.getWidth();
            assertTrue(width + " of " + screenWidth, width < screenWidth);
        } finally {
            display.pause().stop().destroy();
        }
    }
}

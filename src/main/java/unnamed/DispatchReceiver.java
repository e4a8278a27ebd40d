/*
 * Routes every broadcast through one receiver class whose `type` byte, fixed at construction,
 * picks which owner object `target` is cast to and which handler runs. The largest handler, for
 * type 1, is the background service's reaction to screen, unlock, notification, call, charging,
 * battery, alarm and widget broadcasts: it decides whether to show the information display now,
 * schedule it through delayed work, or only refresh widgets. Type 3 runs handleIntent, which
 * drives the visible display activity: edge lighting, dimming, timeout, finishing with a wake-up
 * alarm, and shifting content around the screen. Other types relay charging or storage state, fan
 * a broadcast out to registered receivers, track audio routes or user presence, or handle the two
 * measurement trigger actions. Much of the state is static fields on BackgroundService,
 * InformationDisplayActivity, BatteryWidget and ItemRegistry, so the handlers see each other's
 * writes.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblavel.lockscreen.BackgroundService;
import com.oblavel.lockscreen.BaseWidgetProvider;
import com.oblavel.lockscreen.ClockAppWidget;
import com.oblavel.lockscreen.DataSourceFragment;
import com.oblavel.lockscreen.FadingTextView;
import com.oblavel.lockscreen.InformationDisplayActivity;
import com.oblavel.lockscreen.NotificationListener;
import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.StartNotificationWorker;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.json.JSONObject;

public final class DispatchReceiver extends BroadcastReceiver {
    /**
     * Selects the branch of onReceive. Values 0 to 10 each have a case in the switch; any other
     * value, such as 11 from the TriggerManager constructor, falls through to the trigger handling
     * after the switch.
     */
    public final byte type;
    /**
     * The owner object that the branch for `type` casts to; if its runtime class doesn't match
     * that cast, the first broadcast throws ClassCastException.
     */
    public final Object target;

    /**
     * Only the pool is kept; the callbacks argument is not stored. Type 6 posts a NoisyEvent to
     * the pool when audio is about to become noisy.
     */
    public DispatchReceiver(ErrorCallbacks callbacks, PlayerMessagePool pool) {
        type = 6;
        target = pool;
    }

    /**
     * General form: the caller must pair each type value with a target of the class that case
     * expects, for example a BackgroundService for type 1 or an InformationDisplayActivity for
     * type 3.
     */
    public DispatchReceiver(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 11 has no case in the switch, so broadcasts to this receiver always reach the trigger
     * handling at the end of onReceive.
     */
    public DispatchReceiver(TriggerManager manager) {
        type = 11;
        target = manager;
    }

    /**
     * Every case in the switch returns, so the code after the switch runs only for type values
     * that have no case.
     */
    @Override public void onReceive(Context context, Intent intent) {
        switch (type) {
            // Each case casts target to the owner class its constructor paired with this type
            // value.
            case 0: ((ResumeTask) target).resume(); return;
            case 1: {
                // widgetIds lists the clock widget ids the service's update thread keeps
                // refreshing; it is cleared on screen off and rebuilt on the ClockAppWidget
                // action.
                BackgroundService backgroundService = (BackgroundService) target;
                ConcurrentSkipListSet<Integer> widgetIds = backgroundService.widgetIds;
                SharedPreferences preferences = AppPreferences.getPreferences(context);
                // The wake-up setting is a string of event names tested with contains(). Rewriting
                // "SCREEN_OFF_ONCE" to "NotificationListener.SCREEN_OFF" makes that one choice
                // match both the "NotificationListener" and the "SCREEN_OFF" tests below.
                String wakeUpEvent = preferences.getString("wake_up_event", "SCREEN_OFF").replace("SCREEN_OFF_ONCE", "NotificationListener.SCREEN_OFF");
                // With no explicit enable_on_battery_level but disable_on_battery_low set, the
                // minimum is 20 percent; otherwise the stored string is parsed, where the default
                // "0" lets any battery level pass. A non-numeric stored value throws
                // NumberFormatException.
                int minBatteryLevel = !preferences.contains("enable_on_battery_level") && preferences.getBoolean("disable_on_battery_low", false) ? 20 : Integer.parseInt(preferences.getString("enable_on_battery_level", "0"));
                // Passed to showDisplay; it is filled from a notification event or from the extra
                // of a delayed or alarm start.
                String notificationPackage = null;
                boolean notifEnabled = false;

                String action = intent.getAction();
                // Set on screen off when music_playing is on and audio is playing; it then counts
                // as a trigger in the main display condition.
                boolean partialWakeLock = false;
                // `enabled` is set on unlock and cleared here, so it marks a screen off after an
                // unlock. The charge trigger reads it, and lastWidgetUpdate is compared with the
                // lock delay when the screen comes back on.
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    widgetIds.clear();
                    backgroundService.lastWidgetUpdate = SystemClock.elapsedRealtime();
                    if (backgroundService.enabled) {
                        NetworkUsageProvider.lastUpdateTime = LocalDateTime.now();
                        backgroundService.enabled = false;
                    }
                    if (preferences.getBoolean("music_playing", false)
                            && ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isMusicActive()) {
                        partialWakeLock = true;
                    }
                }
                // Clearing lastDateTime makes any delayed start that was already scheduled do
                // nothing, because the start_notification broadcast only triggers while
                // lastDateTime is non-null.
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    backgroundService.lastDateTime = null;
                    backgroundService.lastWidgetUpdate = 0L;
                }
                // The notification_event extra has the form "event:package". It must be present
                // with at least two colon-separated tokens, or the tokenizer throws.
                if (action != null && NotificationListener.class.getName().equals(intent.getAction())) {
                    String notificationEvent = intent.getStringExtra("notification_event");
                    StringTokenizer stringTokenizer = new StringTokenizer(notificationEvent, ":");
                    // Only postings can wake the display. Other notification events are left to
                    // the call handling below.
                    boolean posted = stringTokenizer.nextToken().equals("onNotificationPosted");
                    notificationPackage = stringTokenizer.nextToken();
                    String channelId = intent.getStringExtra("channelId");
                    intent.getStringExtra("category");
                    boolean isNew = intent.getBooleanExtra("new", true);
                    boolean isClearable = intent.getBooleanExtra("clearable", true);
                    // With trigger_include_filter on (the default when the set is non-empty), only
                    // listed packages count. With it off, every package counts except listed ones
                    // and this app's own.
                    Set<String> notificationSet = StringUtils.splitToSet(preferences, "filter_notification_set");
                    boolean notificationFilterEnabled = preferences.getBoolean("trigger_include_filter", !notificationSet.isEmpty());
                    // Only new, clearable postings count, and none whose channel id starts with
                    // "voip_notification".
                    if (posted && isNew && isClearable && (channelId == null || !channelId.startsWith("voip_notification"))) {
                        // Example: filter off with set {a}, a posting from b counts; filter on
                        // with set {a}, a posting from a counts and one from b does not.
                        if (!notificationFilterEnabled && !notificationSet.contains(notificationPackage) && !notificationPackage.equals(backgroundService.getPackageName())
                                || notificationFilterEnabled && notificationSet.contains(notificationPackage)) {
                            // The posting triggers a display only if the wake-up setting mentions
                            // NotificationListener. Its package and time are recorded for any
                            // delayed start scheduled within the next 5000 ms.
                            notifEnabled = wakeUpEvent.contains("NotificationListener");
                            BackgroundService.pendingPackageName.set(Pair.create(SystemClock.elapsedRealtime(), notificationPackage));
                        } else {
                            // A filtered posting from another package stamps lastCheckTime, which
                            // blocks the SCREEN_ON trigger for 3000 ms. One from this app zeroes
                            // lastCheckTime and leaves that trigger open.
                            if (notificationPackage.equals(context.getPackageName())) {
                                backgroundService.lastCheckTime = 0L;
                            } else {
                                backgroundService.lastCheckTime = SystemClock.elapsedRealtime();
                            }
                        }
                    }
                }

                // Second pass over the same notification event, this time for call notifications,
                // which set enabled2 while a call is active.
                if (NotificationListener.class.getName().equals(intent.getAction())) {
                    String notificationEvent = intent.getStringExtra("notification_event");
                    StringTokenizer stringTokenizer = new StringTokenizer(notificationEvent, ":");
                    String event = stringTokenizer.nextToken();
                    notificationPackage = stringTokenizer.nextToken();
                    String channelId = intent.getStringExtra("channelId");
                    String category = intent.getStringExtra("category");
                    boolean isNew = intent.getBooleanExtra("new", true);
                    // The package and channel pairs name known calling apps. The final clause also
                    // admits any package not in excludedPackages, so the list decides only for
                    // packages that are excluded.
                    if ("call".equals(category) && isNew) {
                        if (event.equals("onNotificationPosted")) {
                            if ("com.android.incallui".equals(notificationPackage)
                                    || "com.samsung.android.incallui".equals(notificationPackage)
                                    || "com.google.android.dialer".equals(notificationPackage)
                                    || "org.telegram.messenger".equals(notificationPackage)
                                    || "com.skype.raider".equals(notificationPackage)
                                    || "com.microsoft.teams".equals(notificationPackage) && "com.microsoft.teams.Calls".equals(channelId)
                                    || "com.google.android.apps.tachyon".equals(notificationPackage) && "notification_channel_incoming_call".equals(channelId)
                                    || "jp.naver.line.android".equals(notificationPackage) && "jp.naver.line.android.notification.VoIP.01.Incoming".equals(channelId)
                                    || "us.zoom.videomeetings".equals(notificationPackage) && "zoom_meeting_income_call_channel_id".equals(channelId)
                                    || notificationPackage.startsWith("com.whatsapp") && channelId != null && channelId.startsWith("voip_notification")
                                    || !backgroundService.excludedPackages.contains(notificationPackage)) {
                                // lastTime is compared later: on a locked secure device, a
                                // screen-on within 2000 ms of this posting shows nothing.
                                backgroundService.enabled2 = true;
                                backgroundService.lastTime = SystemClock.elapsedRealtime();
                                // Unless the device check in CommonUtils is true, a local
                                // broadcast carrying BackgroundService's class name is sent;
                                // handleIntent treats that action as a request to finish the
                                // display activity when it is not in preview mode.
                                if (!CommonUtils.isSamsungDevice()) {
                                    String intentName = BackgroundService.class.getName();
                                    Intent startServiceIntent = new Intent(intentName);
                                    BroadcastSender prefetcher = BroadcastSender.getInstance(context);
                                    prefetcher.sendBroadcastLocal(startServiceIntent);
                                }
                            }
                        } else if (event.equals("onNotificationRemoved")) {
                            backgroundService.enabled2 = false;
                        }
                    }
                    notificationPackage.startsWith("com.maxmpz.audioplayer");
                } else if ("android.intent.action.PHONE_STATE".equals(intent.getAction())) {
                    // EXTRA_STATE must be present. Ringing marks a call and sends the same finish
                    // broadcast; idle and off-hook both clear the call flag.
                    String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                    if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                        backgroundService.enabled2 = true;
                        String intentName = BackgroundService.class.getName();
                        Intent startServiceIntent = new Intent(intentName);
                        BroadcastSender prefetcher = BroadcastSender.getInstance(context);
                        prefetcher.sendBroadcastLocal(startServiceIntent);
                    } else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
                        backgroundService.enabled2 = false;
                    } else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                        backgroundService.enabled2 = false;
                    }
                }
                // && binds tighter than ||, so the wake-up alarm always counts as a trigger, while
                // start_notification counts only while lastDateTime is still set, meaning no
                // screen-on or unlock came in between.
                if ("com.oblavel.lockscreen.Alarm".equals(intent.getAction())
                        || "com.oblavel.start_notification".equals(intent.getAction()) && backgroundService.lastDateTime != null) {
                    notifEnabled = true;
                    // the delayed start carries the package of the notification that armed it
                    notificationPackage = intent.getStringExtra("notificationPackageName");
                }

                // The charging trigger needs CHARGING in the wake-up setting and then either power
                // being connected, or a screen off while BatteryWidget reports charging and either
                // ignore_duration_during_charging is on or the screen off follows an unlock.
                boolean charge = wakeUpEvent.contains("CHARGING")
                        && (action.equals(Intent.ACTION_POWER_CONNECTED)
                        || action.equals(Intent.ACTION_SCREEN_OFF)
                        && Boolean.TRUE.equals(BatteryWidget.charging)
                        && (preferences.getBoolean("ignore_duration_during_charging", false)
                        || backgroundService.enabled));

                // Example: with "SCREEN_ON" and "NotificationListener" both in the setting, a
                // filtered notification at 10000 ms and a screen-on at 11000 ms give 1000 < 3000,
                // so that screen-on alone shows nothing. Screen-off, charging, music and
                // notification triggers are checked without that window.
                if (action != null && (action.equals(Intent.ACTION_SCREEN_ON) && wakeUpEvent.contains("SCREEN_ON")
                        && (!wakeUpEvent.contains("NotificationListener")
                        || wakeUpEvent.contains("NotificationListener") && SystemClock.elapsedRealtime() - backgroundService.lastCheckTime > 3000L)
                        || (action.equals(Intent.ACTION_SCREEN_OFF) && wakeUpEvent.contains("SCREEN_OFF") || charge
                        || partialWakeLock || notifEnabled))) {
                    // Cleared before branching; only the two scheduling paths below set it again.
                    backgroundService.lastDateTime = null;
                    // Secure devices are split into three cases: not yet locked and not a delayed
                    // start; locked or a delayed start firing; and the non-secure case at the end.
                    if (backgroundService.keyguardManager.isDeviceSecure()) {
                        if (!backgroundService.keyguardManager.isDeviceLocked() && !"com.oblavel.start_notification".equals(intent.getAction())) {
                            long lockDelay;
                            try {
                                // The secure setting gives the auto-lock delay in milliseconds;
                                // when it is 0 or cannot be read, 5000 ms is used.
                                lockDelay = Settings.Secure.getInt(context.getContentResolver(), "lock_screen_lock_after_timeout", 0);
                                if (lockDelay == 0L) {
                                    lockDelay = 5000L;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                lockDelay = 5000L;
                            }
                            // On screen off any deferred unlock action is dropped. A display
                            // needs: not dimmed; outside sleep time, or charging with
                            // charging_always on; and battery at or above the minimum.
                            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                                BackgroundService.pendingParcelable = null;
                                if (!InformationDisplayActivity.isDimmed && (!BackgroundService.isInSleepTime(context)
                                        || charge && preferences.getBoolean("charging_always", false)) && backgroundService.batteryLevel >= minBatteryLevel) {
                                    // With allow_incomplete_lock on and a lock delay above 5000
                                    // ms, the display is shown at once, before the device locks.
                                    if (preferences.getBoolean("allow_incomplete_lock", false) && lockDelay > 5000L) {
                                        backgroundService.showDisplay(notificationPackage, Settings.canDrawOverlays(context));
                                    } else {
                                        // start the display once the device has actually locked
                                        backgroundService.lastDateTime = LocalDateTime.now();
                                        // Example: a lock delay of 30000 ms with
                                        // allow_incomplete_lock off schedules
                                        // StartNotificationWorker 30 s later. Its start broadcast
                                        // counts only if lastDateTime, set just above, hasn't been
                                        // cleared by a screen-on or unlock in between.
                                        WorkBuilder builder = new WorkBuilder(StartNotificationWorker.class);
                                        builder.setDelay(lockDelay, TimeUnit.MILLISECONDS);
                                        Pair pair = (Pair) BackgroundService.pendingPackageName.get();
                                        // Example: a matching notification recorded at 10000 ms
                                        // and a screen off at 12000 ms give 2000 < 5000, so its
                                        // package is added as a tag of the work item.
                                        if (pair != null && SystemClock.elapsedRealtime() - (Long) pair.first < 5000L) {
                                            String second = (String) pair.second;
                                            ((LinkedHashSet) builder.tags).add(second);
                                        }
                                        WorkItem work = builder.create();
                                        WorkDispatcher.getInstance(context).submit(work);
                                    }
                                }
                            } else if (!backgroundService.keyguardManager.isKeyguardLocked() && SystemClock.elapsedRealtime() - backgroundService.lastWidgetUpdate >= lockDelay
                                    || !action.equals(Intent.ACTION_SCREEN_ON) && !notifEnabled) {
                                backgroundService.keyguardManager.isKeyguardLocked();
                            } else if (!InformationDisplayActivity.isDimmed) {
                                if ((!BackgroundService.isInSleepTime(context)
                                        || charge && preferences.getBoolean("charging_always", false)) && backgroundService.batteryLevel >= minBatteryLevel) {
                                    if (notifEnabled) {
                                        backgroundService.showDisplay(notificationPackage, Settings.canDrawOverlays(context));
                                    } else {
                                        backgroundService.lastDateTime = LocalDateTime.now();
                                        WorkBuilder builder = new WorkBuilder(StartNotificationWorker.class);
                                        builder.setDelay(1L, TimeUnit.SECONDS);
                                        WorkItem work = builder.create();
                                        WorkDispatcher.getInstance(context).submit(work);
                                    }
                                }
                            }
                        } else if (action.equals(Intent.ACTION_SCREEN_ON) && !backgroundService.enabled2
                                && SystemClock.elapsedRealtime() - backgroundService.lastTime > 2000L
                                && SystemClock.elapsedRealtime() - backgroundService.lastTimestamp > 2000L
                                || action.equals(Intent.ACTION_SCREEN_OFF) || charge || notifEnabled && !backgroundService.enabled2) {
                            // A dimmed display may be shown again only if it was shown before and
                            // more than 2000 ms have passed since then; the sleep-time and battery
                            // checks also apply.
                            if ((!InformationDisplayActivity.isDimmed || InformationDisplayActivity.lastShownTime > 0L
                                    && SystemClock.elapsedRealtime() - InformationDisplayActivity.lastShownTime > 2000L)
                                    && ((!BackgroundService.isInSleepTime(context)
                                    || charge && preferences.getBoolean("charging_always", false)) && backgroundService.batteryLevel >= minBatteryLevel)) {
                                backgroundService.showDisplay(notificationPackage, Settings.canDrawOverlays(context));
                            }
                        } else {
                            SystemClock.elapsedRealtime();
                        }
                    } else if (!backgroundService.enabled2 && (!InformationDisplayActivity.isDimmed
                            && !action.equals(Intent.ACTION_SCREEN_OFF)
                            || action.equals(Intent.ACTION_SCREEN_OFF)
                            && SystemClock.elapsedRealtime() - InformationDisplayActivity.lastShownTime > 1000L)
                            && (!BackgroundService.isInSleepTime(context)
                            || charge && preferences.getBoolean("charging_always", false))
                            && (InformationDisplayActivity.awaitingFirstShow && backgroundService.batteryLevel >= minBatteryLevel)) {
                        backgroundService.showDisplay(notificationPackage, Settings.canDrawOverlays(context));
                    }
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    backgroundService.enabled = true;
                    backgroundService.lastDateTime = null;
                    backgroundService.enabled2 = false;

                    NotificationHelper notificationHelper = new NotificationHelper(context);
                    notificationHelper.notificationManager.cancel(null, BackgroundService.notificationId);

                    backgroundService.startForegroundLow();

                    InformationDisplayActivity.isDimmed = false;
                    InformationDisplayActivity.awaitingFirstShow = true;
                    InformationDisplayActivity.lastScreenOffTime.set(0L);

                    backgroundService.updateWidgets(1, false);

                    // An Intent or PendingIntent deferred while the device was locked runs now.
                    // The finally block clears it, so it runs at most once even if launching
                    // throws.
                    Parcelable parcelable = BackgroundService.pendingParcelable;
                    if (parcelable != null) {
                        try {
                            if (parcelable instanceof Intent) {
                                backgroundService.startActivity((Intent) parcelable);
                            } else if (parcelable instanceof PendingIntent) {
                                ((PendingIntent) parcelable).send();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            BackgroundService.pendingParcelable = null;
                        }
                    }
                } else if (ClockAppWidget.class.getName().equals(intent.getAction())) {
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(backgroundService.getApplicationContext());
                    ComponentName componentName = new ComponentName(backgroundService.getApplicationContext(), ClockAppWidget.class);
                    int[] widgetIdArray = appWidgetManager.getAppWidgetIds(componentName);
                    List<Integer> widgetIds2 = IntStream.of(widgetIdArray).boxed().collect(Collectors.toList());
                    JSONObject[] sources = BaseWidgetProvider.selectWidgetSources(context, "Widget-1", widgetIds2);
                    widgetIds.clear();
                    for (int j = 0; j < sources.length; j++) {
                        JSONObject source = sources[j];
                        if (source != null) {
                            WidgetConfig config = BaseWidgetProvider.parseWidgetConfig(context, source);
                            if (config.enabled) {
                                if (!config.type.startsWith("System")) {
                                    widgetIds.add(widgetIdArray[j]);
                                }
                            }
                        }
                    }
                    // The update thread is started only when none is referenced. With no such
                    // widget left, the reference is dropped and widgets are refreshed once.
                    if (widgetIds.size() > 0) {
                        if (backgroundService.updateThread == null) {
                            backgroundService.updateThread = new Thread(backgroundService.updateRunnable);
                            backgroundService.updateThread.start();
                        }
                    } else {
                        backgroundService.updateThread = null;
                        backgroundService.updateWidgets(1, false);
                    }
                } else if (DataSourceFragment.class.getName().equals(intent.getAction())) {
                    // data_sources is JSON text searched as a string. The step sensor is
                    // registered once; if registration returns false the field goes back to null,
                    // so the next broadcast tries again.
                    String dataSources = preferences.getString("data_sources", "");
                    if (dataSources.contains("\"type\":\"Step Counter\"")) {
                        if (backgroundService.stepSensor == null) {
                            final SensorManager sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
                            Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
                            backgroundService.stepSensor = defaultSensor;
                            if (defaultSensor != null && !sensorManager.registerListener(backgroundService, defaultSensor, SensorManager.SENSOR_DELAY_NORMAL)) {
                                backgroundService.stepSensor = null;
                            }
                        }
                        backgroundService.updateWidgets(5, false);
                    }
                } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                    // Charge samples are only meaningful during one charging session, so they are
                    // discarded. With a charging wake-up, the finish broadcast ends the display.
                    BatteryWidget.charging = Boolean.FALSE;
                    BackgroundService.pendingQueue.clear();
                    backgroundService.updateWidgets(2, false);
                    backgroundService.updateWidgets(1, false);

                    if (wakeUpEvent.contains("CHARGING")) {
                        String intentName = BackgroundService.class.getName();
                        Intent startServiceIntent = new Intent(intentName);
                        BroadcastSender prefetcher = BroadcastSender.getInstance(context);
                        prefetcher.sendBroadcastLocal(startServiceIntent);
                    }
                } else if (AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED.equals(intent.getAction())) {
                    // This stamp blocks the screen-on trigger on a locked secure device for 2000
                    // ms after an alarm-clock change.
                    backgroundService.lastTimestamp = SystemClock.elapsedRealtime();
                    backgroundService.updateWidgets(2, false);
                    backgroundService.updateWidgets(1, false);
                } else if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    // Example: level 45 with scale 50 gives 45 * 100 / 50 = 90 percent. If either
                    // extra is missing, the capacity property of BatteryManager is used instead.
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    int rawBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    if (rawBatteryLevel >= 0 && batteryScale > 0) {
                        backgroundService.batteryLevel = rawBatteryLevel * 100 / batteryScale;
                    } else {
                        backgroundService.batteryLevel = backgroundService.batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                    }
                    // chargeRate keeps the largest value seen of charge counter * 100 / level,
                    // which scales the counter up to 100 percent. Example: 2000000 at 50 percent
                    // gives 4000000. Levels of 0 or 1 are skipped.
                    int batteryCurrent = backgroundService.batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
                    Boolean oldStatus = BatteryWidget.charging;
                    if (backgroundService.batteryLevel > 1) {
                        int batteryChargeRate = batteryCurrent * 100 / backgroundService.batteryLevel;
                        if (batteryChargeRate > BatteryWidget.chargeRate) {
                            BatteryWidget.chargeRate = batteryChargeRate;
                        }
                    }
                    if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                        ConcurrentLinkedDeque<BatterySample> queue = BackgroundService.pendingQueue;
                        // The deque holds the newest sample first. A sample is added only when the
                        // counter rose above the newest one's, and the oldest is dropped beyond
                        // 100 entries.
                        BatterySample lastSample = queue.peekFirst();
                        if (batteryCurrent > 0 && backgroundService.batteryLevel > 1) {
                            if (lastSample == null || lastSample.charge < batteryCurrent) {
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                BatterySample batterySample = new BatterySample();
                                batterySample.level = backgroundService.batteryLevel;
                                batterySample.charge = batteryCurrent;
                                batterySample.timestamp = elapsedRealtime;
                                queue.addFirst(batterySample);
                                if (queue.size() > 100) {
                                    queue.removeLast();
                                }
                            }
                        }
                    } else {
                        // Outside charging the samples are cleared. If the level is below the
                        // configured minimum, the finish broadcast closes the display.
                        BackgroundService.pendingQueue.clear();
                        if (backgroundService.batteryLevel < minBatteryLevel) {
                            String intentName = BackgroundService.class.getName();
                            Intent startServiceIntent = new Intent(intentName);
                            BroadcastSender prefetcher = BroadcastSender.getInstance(context);
                            prefetcher.sendBroadcastLocal(startServiceIntent);
                        }
                    }
                    backgroundService.updateWidgets(2, false);
                    backgroundService.updateWidgets(1, false);
                } else if (Intent.ACTION_PROVIDER_CHANGED.equals(intent.getAction())) {
                    // Dropping the cache makes the calendar widget reload events after a calendar
                    // provider change.
                    CalendarWidget.cachedEvents = null;
                }
                // Kept outside the else-if chain because a power-connected broadcast may already
                // have taken the display branch above; the charging trigger there reads the action
                // itself, not this flag.
                if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                    BatteryWidget.charging = Boolean.TRUE;
                    backgroundService.updateWidgets(2, false);
                    backgroundService.updateWidgets(1, false);
                }
                return;
            } case 2: {
                context.getClass();
                intent.getClass();
                BatteryCallback callback = (BatteryCallback) target;
                // kind chooses which pair of actions is watched: 0 is charging state, 1 is battery
                // low or okay, and any other value is device storage. Each maps to a Boolean
                // update; other actions and a null action are ignored.
                switch (callback.kind) {
                    case 0: {
                        String action = intent.getAction();
                        if (action == null) {
                            break;
                        }
                        WorkLog.get();
                        switch (action) {
                            case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                callback.update(Boolean.FALSE);
                                break;
                            case "android.os.action.DISCHARGING":
                                callback.update(Boolean.FALSE);
                                break;
                            case "android.os.action.CHARGING":
                                callback.update(Boolean.TRUE);
                                break;
                            case "android.intent.action.ACTION_POWER_CONNECTED":
                                callback.update(Boolean.TRUE);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 1: {
                        String action = intent.getAction();
                        if (action == null) {
                            break;
                        }
                        WorkLog.get();
                        switch (action) {
                            case "android.intent.action.BATTERY_LOW":
                                callback.update(Boolean.FALSE);
                                break;
                            case "android.intent.action.BATTERY_OKAY":
                                callback.update(Boolean.TRUE);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    default: {
                        String action = intent.getAction();
                        if (action == null) {
                            break;
                        }
                        WorkLog.get();
                        switch (action) {
                            case "android.intent.action.DEVICE_STORAGE_OK":
                                callback.update(Boolean.TRUE);
                                break;
                            case "android.intent.action.DEVICE_STORAGE_LOW":
                                callback.update(Boolean.FALSE);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                }
                return;
            } case 3: handleIntent(context, intent); return; case 4: ((ConnectivityTask) target).refresh(); return; case 5: ((ModeTask) target).apply(3); return; case 6: if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) ((PlayerMessagePool) target).post(new NoisyEvent((byte) 3)); return; case 7: {
                // Matching receivers are collected first and called afterwards, so their onReceive
                // runs outside the WeakHashMap iteration; the lock on the registry is still held
                // while they run.
                synchronized (target) {
                    ArrayList<BroadcastReceiver> matches = new ArrayList<>();
                    for (Map.Entry<BroadcastReceiver, IntentFilter> entry : ((WeakHashMap<BroadcastReceiver, IntentFilter>) ((ReceiverRegistry) target).receivers).entrySet()) {
                        if (entry.getValue().hasAction(intent.getAction())) {
                            matches.add(entry.getKey());
                        }
                    }
                    int len = matches.size();
                    for (int i = 0; i < len; i++) {
                        matches.get(i).onReceive(context, intent);
                    }
                }
                return;
            } case 8: ((Executor) ((WorkInitializer) target).executor).execute(new ReceiverDispatchTask(this, context, (byte) 7)); return; case 9: if (!isInitialStickyBroadcast()) { AudioRouteState state = (AudioRouteState) target; state.update(AudioRouteFactory.create(context, intent, (AudioRouteConfig) state.config, (AudioDeviceInfo) state.device, state.getRoute())); } return; case 10: IntentLauncher launcher = (IntentLauncher) target; if (Objects.equals(intent.getAction(), Intent.ACTION_USER_PRESENT)) { launcher.userPresent = true; } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) { launcher.userPresent = false; } return;
        }
        // Types 8, 9 and 10 return inside their cases: 8 reposts this receiver's work to an
        // executor, 9 rebuilds the audio route except for the initial sticky broadcast, and 10
        // tracks user presence. Only the remaining types reach this point, with a TriggerManager
        // as target.
        TriggerManager manager = (TriggerManager) target;
        // A null intent or a null action is logged as an error and otherwise ignored.
        if (intent == null) {
            TriggerManager.checkInitialized(manager.logger); manager.logger.errorLog.log("App receiver called with null intent");
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            TriggerManager.checkInitialized(manager.logger); manager.logger.errorLog.log("App receiver called with null action");
            return;
        }

        switch (action) {
            // The batches action enqueues a ServiceTask that wraps this receiver with type 12.
            case "com.google.android.gms.measurement.BATCHES_AVAILABLE":
                TriggerManager.checkInitialized(manager.logger); manager.logger.infoLog.log("[sgtm] App Receiver notified batches are available");
                TriggerManager.checkInitialized(manager.service); manager.service.enqueue(new ServiceTask(this, (byte) 12));
                return;
            case "com.google.android.gms.measurement.TRIGGERS_AVAILABLE":
                // The triggers action first loads the flags and returns silently when the triggers
                // setting is off.
                TriggerFlags.load();
                if (!manager.config.isEnabled(null, Keys.triggersEnabled)) {
                    return;
                }

                TriggerManager.checkInitialized(manager.logger); manager.logger.infoLog.log("App receiver notified triggers are available");
                TriggerManager.checkInitialized(manager.service); manager.service.enqueue(new ServiceTask(manager, (byte) 15));
                return;
            default:
                TriggerManager.checkInitialized(manager.logger); manager.logger.errorLog.log("App receiver called with unknown action");
        }
    }

    /**
     * Assumes target is an InformationDisplayActivity; every branch casts it. An action that
     * matches none of the named ones runs the periodic refresh at the end.
     */
    private final void handleIntent(Context context, Intent intent) {
        ConcurrentHashMap<?, ?> map = InformationDisplayActivity.locationStatus;
        intent.getAction();

        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            // On a secure device, unlocking closes the display and sets finishRequested before
            // finishing.
            if (context.getApplicationContext().getSystemService(KeyguardManager.class).isDeviceSecure()) {
                InformationDisplayActivity.finishRequested = true;
                ((InformationDisplayActivity)target).finish();
            }
        } else if (NotificationListener.class.getName().equals(intent.getAction()) || "android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction()) || VolumeWatchService.class.getName().equals(intent.getAction())) {
            // Edge lighting uses the same include or exclude filter as the service. The empty
            // branch catches filtered-out packages, so a light is shown only for listed packages
            // in include mode or unlisted, foreign packages in exclude mode.
            if (NotificationListener.class.getName().equals(intent.getAction())) {
                String notificationEvent = intent.getStringExtra("notification_event");
                StringTokenizer stringTokenizer = new StringTokenizer(notificationEvent, ":");
                String event = stringTokenizer.nextToken();
                String notificationPackage = stringTokenizer.nextToken();
                boolean isNew = intent.getBooleanExtra("new", true);
                String category = intent.getStringExtra("category");
                if (isNew && ((InformationDisplayActivity)target).preferences.getBoolean("edge_lighting", false)) {
                    Set<String> notificationSet = StringUtils.splitToSet(((InformationDisplayActivity)target).preferences, "filter_notification_set");
                    boolean notificationFilterEnabled = ((InformationDisplayActivity)target).preferences.getBoolean("trigger_include_filter", !notificationSet.isEmpty());
                    if (!"transport".equals(category)) {
                        if ((notificationFilterEnabled || notificationSet.contains(notificationPackage) || notificationPackage.equals(((InformationDisplayActivity)target).getPackageName())) && (!notificationFilterEnabled || !notificationSet.contains(notificationPackage))) {
                        } else if (event.equals("onNotificationPosted")) {
                            // Postings from packages starting with "com.whatsapp" start the light
                            // only when they carry no category; the duration comes from
                            // edge_lighting_duration.
                            if (!notificationPackage.startsWith("com.whatsapp") || category == null) {
                                ((InformationDisplayActivity)target).showEdgeLight(((InformationDisplayActivity)target).preferences.getInt("edge_lighting_duration", 0), notificationPackage);
                            }
                        } else if (event.equals("onNotificationRemoved")) {
                            // A removal stops the running arc light only if it was started for
                            // this same package, stored in colorName.
                            if (((InformationDisplayActivity)target).coverSwitcher != null && notificationPackage.equals(((InformationDisplayActivity)target).colorName)) {
                                ((ArcEdgeLightView)((InformationDisplayActivity)target).coverSwitcher.getCurrentView()).stop();
                            }
                        }
                    }
                }
            }
            // Waking the refresh loop needs the executor's monitor, because notifyAll may only be
            // called by a thread that holds it; woken is set under the same lock.
            ExecutorService executor = ItemRegistry.executor;
            synchronized (executor) {
                ItemRegistry.woken = true;
                executor.notifyAll();
            }
        } else if (SettingsWatchService.class.getName().equals(intent.getAction())) {
            ExecutorService executor = ItemRegistry.executor;
            synchronized (executor) {
                ItemRegistry.woken = true;
                executor.notifyAll();
            }
        } else {
            // Read once here because both the charging branch and the timeout check below use it.
            boolean ignoreDurationWhileCharging = ((InformationDisplayActivity)target).preferences.getBoolean("ignore_duration_during_charging", false);
            if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()) || Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                    // The keep-screen-on flag is added only when ignore_duration_during_charging
                    // is on and the flag is not already set.
                    BatteryWidget.charging = Boolean.TRUE;
                    // keep the screen on while charging
                    if (ignoreDurationWhileCharging && (((InformationDisplayActivity)target).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0) {
                        ((InformationDisplayActivity)target).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                } else {
                    BatteryWidget.charging = Boolean.FALSE;
                    // If only charging wakes the display, unplugging finishes it outside preview
                    // mode and returns before the refresh loop is woken.
                    if (!((InformationDisplayActivity)target).previewMode && ((InformationDisplayActivity)target).preferences.getString("wake_up_event", "").contains("CHARGING") && !((InformationDisplayActivity)target).preferences.getString("wake_up_event", "").contains("SCREEN_OFF")) {
                        ((InformationDisplayActivity)target).finish();
                        return;
                    }
                }
                ExecutorService executor = ItemRegistry.executor;
                synchronized (executor) {
                    ItemRegistry.woken = true;
                    executor.notifyAll();
                }
            } else if (BackgroundService.class.getName().equals(intent.getAction())) {
                // The finish request sent by the service for calls, unplugging and low battery
                // closes the display unless it is a preview.
                if (!((InformationDisplayActivity)target).previewMode) {
                    InformationDisplayActivity.finishRequested = true;
                    ((InformationDisplayActivity)target).finish();
                }
            } else if (FadingTextView.class.getName().equals(intent.getAction())) {
                // Text is spoken only after the text-to-speech engine is set up and ready.
                if (((InformationDisplayActivity)target).textToSpeech != null && ((InformationDisplayActivity)target).isSpeechReady) {
                    ((InformationDisplayActivity)target).speakText(intent.getStringExtra("content"));
                }
            } else {
                // isRefreshing is used here as the dimmed flag: entering the dimming period sets
                // brightness to "dimming" (default 50), leaving it restores "brightness" (default
                // 80). Brightness changes only on these transitions.
                if (((InformationDisplayActivity)target).isRefreshing == false) {
                    if (InformationDisplayActivity.isInSleepTime((InformationDisplayActivity)target, "dimming")) {
                        ((InformationDisplayActivity)target).setBrightness(((InformationDisplayActivity)target).preferences.getInt("dimming", 50));
                        ((InformationDisplayActivity)target).isRefreshing = true;
                    }
                } else {
                    if (!InformationDisplayActivity.isInSleepTime((InformationDisplayActivity)target, "dimming")) {
                        ((InformationDisplayActivity)target).setBrightness(((InformationDisplayActivity)target).preferences.getInt("brightness", 80));
                        ((InformationDisplayActivity)target).isRefreshing = false;
                    }
                }
                // turn off screen if now time was delay minutes ago
                if (((InformationDisplayActivity)target).lastDisplayTime != null) {
                    LocalDateTime now = LocalDateTime.now();
                    // duration is in minutes; 0 or -1 never expires here. Without premium, -1 or
                    // values above 5 become 5 unless the locale code is "it".
                    int delay = Integer.parseInt(((InformationDisplayActivity)target).preferences.getString("duration", "5"));
                    if (!((InformationDisplayActivity)target).isPremium && (delay == -1 || delay > 5) && !"it".equals(CommonUtils.getLocaleCode((InformationDisplayActivity)target))) {
                        delay = 5;
                    }
                    int timeout = 0;
                    try {
                        // SCREEN_OFF_TIMEOUT is in milliseconds and is turned into whole seconds;
                        // a missing or non-positive value counts as 0.
                        timeout = Settings.System.getInt(((InformationDisplayActivity)target).getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                        if (timeout > 0) {
                            timeout /= 1000;
                        } else {
                            timeout = 0;
                        }
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Example: duration 5 and a 30000 ms system timeout give a deadline of 5 * 60
                    // - 30 = 270 s after lastDisplayTime. While charging, the deadline applies
                    // only if ignore_duration_during_charging is off.
                    boolean outsideDuration = delay > 0 && now.isAfter(((InformationDisplayActivity)target).lastDisplayTime.plusSeconds(delay * 60 - timeout)) && (BatteryWidget.charging == null || !BatteryWidget.charging || BatteryWidget.charging && !ignoreDurationWhileCharging);
                    if (outsideDuration || InformationDisplayActivity.isInSleepTime(context, "sleep")) {
                        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        // Past the deadline or in sleep time: with low brightness and music
                        // playing, the screen is kept on. Otherwise keep-screen-on is cleared, any
                        // held partial wake lock is released, and during sleep time outside
                        // preview the display finishes after scheduling its restart.
                        if (((InformationDisplayActivity)target).isLowBrightness && audioManager.isMusicActive()) { if (((InformationDisplayActivity)target).isLowBrightness && audioManager.isMusicActive() && (((InformationDisplayActivity)target).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0) {
                            // prevent sleep
                            map = InformationDisplayActivity.locationStatus;
                            ((InformationDisplayActivity)target).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        } else {
                            ((InformationDisplayActivity)target).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            map = InformationDisplayActivity.locationStatus;
                            if (((InformationDisplayActivity)target).partialWakeLock != null && ((InformationDisplayActivity)target).partialWakeLock.isHeld()) {
                                ((InformationDisplayActivity)target).partialWakeLock.release();
                            }
                            if (!((InformationDisplayActivity)target).previewMode && InformationDisplayActivity.isInSleepTime(context, "sleep")) {
                                InformationDisplayActivity.finishRequested = true;
                                // sleep_time has the form "HH:mm-HH:mm", and its last five
                                // characters are the end time. Example: "23:00-07:00" at 23:30
                                // gives 07:00, which is earlier than now, so the alarm goes to
                                // 07:00 the next day.
                                String sleepTimePeriod = ((InformationDisplayActivity)target).getSharedPreferences(AppPreferences.getPreferencesName(((InformationDisplayActivity)target)), Context.MODE_PRIVATE).getString("sleep_time", "00:00-00:00");
                                LocalTime now2 = LocalTime.now();
                                LocalTime alarmTime = LocalTime.parse(sleepTimePeriod.substring(sleepTimePeriod.length() - 5));
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(System.currentTimeMillis());
                                calendar.set(Calendar.HOUR_OF_DAY, alarmTime.getHour());
                                calendar.set(Calendar.MINUTE, alarmTime.getMinute());
                                calendar.set(Calendar.SECOND, 0);
                                if (alarmTime.getHour() < now2.getHour() || alarmTime.getHour() == now2.getHour() && alarmTime.getMinute() < now2.getMinute()) {
                                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                                }
                                // The alarm broadcasts the "com.oblavel.lockscreen.Alarm" action,
                                // which the type 1 handler treats as a display trigger.
                                Intent startIntent = new Intent("com.oblavel.lockscreen.Alarm");
                                PendingIntent sender = PendingIntent.getBroadcast(((InformationDisplayActivity)target).getApplicationContext(), 0, startIntent, PendingIntent.FLAG_IMMUTABLE);
                                AlarmManager am = (AlarmManager) ((InformationDisplayActivity)target).getSystemService(Context.ALARM_SERVICE);
                                // From API 31 on, the alarm is set only if exact alarms are
                                // allowed; the display still finishes either way.
                                if (Build.VERSION.SDK_INT < 31 || Build.VERSION.SDK_INT >= 31 && am.canScheduleExactAlarms()) {
                                    am.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), null), sender);
                                }
                                ((InformationDisplayActivity)target).finish();
                                return;
                            }
                        }
                    } else if (delay >= 0) {
                        Duration.between(now, ((InformationDisplayActivity)target).lastDisplayTime.plusMinutes(delay)).getSeconds();
                    }
                    // shift the content every few minutes to protect the screen
                    int screenSaver = 0;
                    // screen_saver, when present, overrides screen_protect and gives the interval
                    // in minutes between shifts; a non-numeric value throws NumberFormatException.
                    if (((InformationDisplayActivity)target).preferences.getBoolean("screen_protect", false)) {
                        screenSaver = 1;
                    }
                    if (((InformationDisplayActivity)target).preferences.contains("screen_saver")) {
                        screenSaver = Integer.parseInt(((InformationDisplayActivity)target).preferences.getString("screen_saver", "0"));
                    }
                    if (screenSaver > 0) {
                        boolean shiftVertically = ((InformationDisplayActivity)target).preferences.getBoolean("shift_vertically", false);
                        // The position index is the minutes since display start, divided by the
                        // interval, taken modulo 5, or negated modulo 3 when shifting vertically.
                        // Example: interval 2 at minute 7 gives 3, so modulo 5 is 3 and vertical
                        // mode gives 0.
                        long newCounter = shiftVertically ? -(
                                Duration.between(((InformationDisplayActivity)target).lastDisplayTime, now).toMinutes() / screenSaver % 3
                        ) : Duration.between(((InformationDisplayActivity)target).lastDisplayTime, now).toMinutes() / screenSaver % 5;
                        // lastTouchTime holds the last position index, so layout params change
                        // only when the index moves.
                        if (newCounter != ((InformationDisplayActivity)target).lastTouchTime) {
                            ((InformationDisplayActivity)target).lastTouchTime = newCounter;

                            ConstraintLayout layout = ((InformationDisplayActivity)target).rootView.findViewById(R.id.information_activity_view);
                            ViewGroup.MarginLayoutParams initialParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                            // Shifts are a tenth of the width and a twentieth of the height.
                            // Example: 1080 x 2400 pixels gives 108 and 120. Index 0 removes all
                            // margins, and each other index pushes the layout toward a different
                            // corner or side.
                            int moveH = ((InformationDisplayActivity)target).displayMetrics.widthPixels / 10;
                            int moveV = ((InformationDisplayActivity)target).displayMetrics.heightPixels / 20;
                            ((InformationDisplayActivity)target).preferences.getInt("home_button_position_percent", 95);
                            ConstraintLayout.LayoutParams homeLayoutParams = (ConstraintLayout.LayoutParams) ((InformationDisplayActivity)target).homeButton.getLayoutParams();
                            if (newCounter == 0) {
                                initialParams.setMargins(0, 0, 0, 0);
                            } else if (newCounter == 1) {
                                initialParams.setMargins(0 + moveH, 0 + moveV, 0, 0);
                            } else if (newCounter == 2) {
                                initialParams.setMargins(0, 0, 0 + moveH, 0 + moveV);
                            } else if (newCounter == 3) {
                                initialParams.setMargins(0 + moveH, 0, 0, 0 + moveV);
                            } else if (newCounter == 4) {
                                initialParams.setMargins(0, 0 + moveV, 0 + moveH, 0);
                            } else if (newCounter == -1) {
                                initialParams.setMargins(0 + moveH / 2, 0 + moveV, 0 + moveH / 2, 0);
                            } else if (newCounter == -2) {
                                initialParams.setMargins(0 + moveH / 2, 0, 0 + moveH / 2, 0 + moveV);
                            }
                            layout.setLayoutParams(initialParams);
                        }
                    }
                }
                // A running update task is cancelled except on battery changes, and the refresh
                // loop is woken before a new task is submitted.
                if (((InformationDisplayActivity)target).pendingTask != null) {
                    if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                        ((InformationDisplayActivity)target).pendingTask.cancel(true);
                    }
                    ExecutorService executor = ItemRegistry.executor;
                    synchronized (executor) {
                        executor.notifyAll();
                    }
                }
                map = InformationDisplayActivity.locationStatus;
                // The first refresh sets the display start time that the timeout and shift math
                // use. The submitted task is stored so the next refresh can cancel it.
                if (((InformationDisplayActivity)target).lastDisplayTime == null) {
                    ((InformationDisplayActivity)target).lastDisplayTime = LocalDateTime.now();
                }
                ((InformationDisplayActivity)target).pendingTask = ((InformationDisplayActivity)target).adapter.submit(new ScreenUpdateTask((InformationDisplayActivity)target, (InformationDisplayActivity)target, (byte) 0));
            }
        }
    }
}

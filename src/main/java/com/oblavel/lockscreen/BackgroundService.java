/*
 * Runs as a long-lived foreground service that keeps a quiet ongoing notification, listens for
 * screen, battery, power, alarm, phone-state, calendar and in-app broadcasts through one
 * DispatchReceiver, keeps daily step totals from the step-counter sensor in shared preferences,
 * and sends update broadcasts to the clock widgets. onCreate registers the receivers and the
 * sensor and may start a thread running updateRunnable for widgets that show seconds.
 * onStartCommand re-posts the low-importance notification and rescans the widgets. showDisplay
 * opens InformationDisplayActivity directly or through a high-importance full-screen notification.
 * The static instance field lets other code reach the running service.
 */
package com.oblavel.lockscreen;

import android.app.AlarmManager;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.widget.Toast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.json.JSONObject;

import unnamed.AppPreferences;
import unnamed.BatterySample;
import unnamed.BatteryWidget;
import unnamed.DispatchReceiver;
import unnamed.ForegroundServiceStarter;
import unnamed.NotificationBuilder;
import unnamed.NotificationHelper;
import unnamed.BroadcastSender;
import unnamed.StepCounterState;
import unnamed.TaskRunnable;
import unnamed.WidgetConfig;

public class BackgroundService extends Service implements SensorEventListener {

    /**
     * Static, so it outlives any single service object; onCreate empties it each time the service
     * is created.
     */
    public static final ConcurrentLinkedDeque<BatterySample> pendingQueue = new ConcurrentLinkedDeque<>();
    public static final AtomicReference<Pair<Long, String>> pendingPackageName = new AtomicReference<>(null);
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while a service object is
     * alive.
     */
    public static BackgroundService instance = null;
    /**
     * Id of the high-priority notification posted by showDisplay, in epoch seconds; 0 means none
     * has been posted yet, so there is nothing to cancel.
     */
    public static int notificationId = 0;
    public boolean receiversRegistered = false;
    public DispatchReceiver screenReceiver;
    public KeyguardManager keyguardManager;
    public long lastTime = 0;
    public static Parcelable pendingParcelable = null;
    /**
     * Assigned on the first startForegroundLow call and then kept, so later start commands update
     * the same notification instead of posting another.
     */
    public int lowNotificationId = 0;
    public BatteryManager batteryManager;
    /**
     * Percent charge; stays 100 unless onCreate can read both level and scale from the sticky
     * battery intent.
     */
    public int batteryLevel = 100;
    public LocalDateTime lastDateTime = null;
    public long lastTimestamp = 0;
    public long lastNotifyTime = 0;
    public long lastCheckTime = 0;
    public Sensor stepSensor = null;
    /**
     * Ids of ClockAppWidget instances that show seconds with a clock style not starting with
     * "System"; a concurrent set, so it can be read and changed from different threads.
     */
    public final ConcurrentSkipListSet<Integer> widgetIds = new ConcurrentSkipListSet<>();
    public Thread updateThread = null;
    public final HashSet<String> excludedPackages = new HashSet<>(Arrays.asList(
            "com.whatsapp", "com.whatsapp.w4b",
            "com.microsoft.teams",
            "com.google.android.apps.tachyon",
            "jp.naver.line.android",
            "us.zoom.videomeetings"
    ));
    public long lastWidgetUpdate = 0;
    public boolean enabled = true;
    // A call is ringing or in progress: the display is not started.
    public boolean enabled2 = false;

    /**
     * True from onCreate until onDestroy of the current service object.
     */
    public static boolean isRunning() {
        return instance != null;
    }

    /**
     * Works only when sleep_dimming_type is "sleep", which is also its default. sleep_time is read
     * as "HH:mm-HH:mm": the first five characters give the start and the last five the end.
     * Comparisons are strict, so the exact start or end minute counts as awake. With the default
     * "00:00-00:00" the result is always false, because no time is before 00:00.
     */
    public static boolean isInSleepTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AppPreferences.getPreferencesName(context), Context.MODE_PRIVATE);
        if ("sleep".equals(prefs.getString("sleep_dimming_type", "sleep"))) {
            String times = prefs.getString("sleep_time", "00:00-00:00");
            LocalTime now = LocalTime.now();
            // A stored value shorter than five characters makes substring throw, and text that is
            // not a valid time makes LocalTime.parse throw; neither is caught here.
            LocalTime startSleep = LocalTime.parse(times.substring(0, 5));
            LocalTime endSleep = LocalTime.parse(times.substring(times.length() - 5));
            // Window within one day, e.g. "08:00-17:00": 12:00 is after 08:00 and before 17:00, so
            // the result is true.
            if (!startSleep.isAfter(endSleep)) {
                if (now.isAfter(startSleep))
                    if (now.isBefore(endSleep))
                        return true;
            } else {
                // Window across midnight, e.g. "23:00-07:00": 02:00 is not after 23:00 but is
                // before 07:00, so the result is true, while 12:00 matches neither test.
                if (now.isAfter(startSleep))
                    return true;
                else if (now.isBefore(endSleep))
                    return true;
            }
        }
        return false;
    }

    /**
     * One runnable object, handed to each new updateThread that onCreate or startForegroundLow
     * starts.
     */
    public final TaskRunnable updateRunnable = new TaskRunnable(this, (byte) 3);

    @Override
    public void onAccuracyChanged(Sensor param1Sensor, int param1Int) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so clients can only start the service, not bind to it.
        Toast.makeText(getApplicationContext(), "Background Service onBind", Toast.LENGTH_SHORT).show();
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the rest of setup, so isRunning already reports true while receivers are
        // being registered.
        instance = this;

        batteryManager =
                (BatteryManager) getApplicationContext().getSystemService(Context.BATTERY_SERVICE);
        keyguardManager =
                (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);

        // A single receiver handles every system, calendar and local action below; onDestroy
        // unregisters it from both the Context and BroadcastSender.
        screenReceiver = new DispatchReceiver(this, (byte) 1);
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction("com.oblavel.start_notification");
        filter.addAction("com.oblavel.lockscreen.Alarm");
        // Because the filter includes ACTION_BATTERY_CHANGED, which is sticky, registerReceiver
        // also returns the last battery intent, and the lines below read the current state from
        // it.
        Intent batteryStatus = registerReceiver(screenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Set only when no value is known yet, so a charging state recorded elsewhere is not
        // overwritten. A full battery also counts as charging.
        if (BatteryWidget.charging == null) {
            BatteryWidget.charging =
                    status == BatteryManager.BATTERY_STATUS_CHARGING
                            || status == BatteryManager.BATTERY_STATUS_FULL;
        }
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Converts the raw level to a percent, e.g. level 45 on scale 50 gives 45 * 100 / 50 = 90;
        // missing extras (-1) leave batteryLevel unchanged.
        if (level >= 0 && scale > 0) {
            batteryLevel = level * 100 / scale;
        }

        pendingQueue.clear();

        // Calendar provider changes arrive from another process, which is why this second
        // registration uses RECEIVER_EXPORTED.
        IntentFilter calendarFilter = new IntentFilter();
        calendarFilter.addAction(Intent.ACTION_PROVIDER_CHANGED);
        calendarFilter.addDataScheme("content");
        calendarFilter.addDataAuthority("com.android.calendar", null);
        registerReceiver(screenReceiver, calendarFilter, Context.RECEIVER_EXPORTED);

        receiversRegistered = false;
        if (!receiversRegistered) {

            // In-app broadcasts whose action strings are the class names of the senders, delivered
            // through BroadcastSender rather than the system.
            final IntentFilter filter2 = new IntentFilter();
            filter2.addAction(NotificationListener.class.getName());
            filter2.addAction(ClockAppWidget.class.getName());
            filter2.addAction(DataSourceFragment.class.getName());
            BroadcastSender.getInstance(this).registerReceiver(screenReceiver, filter2);

            final SharedPreferences prefs = getSharedPreferences(AppPreferences.getPreferencesName(this), Context.MODE_PRIVATE);
            final String dataSources = prefs.getString("data_sources", "");
            // A plain substring test on the stored data-sources JSON; the sensor is registered
            // only when some source has type "Step Counter".
            if (dataSources.contains("\"type\":\"Step Counter\"")) {

                final SensorManager sensorManager = ((SensorManager) getApplicationContext()
                        .getSystemService(Context.SENSOR_SERVICE));
                stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
                if (stepSensor != null) {
                    boolean enabled = sensorManager
                            .registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
                    // registerListener returns false on failure; clearing stepSensor keeps
                    // onDestroy from unregistering a listener that was never added.
                    if (!enabled)
                        stepSensor = null;
                }
                // Type 5 resolves to the ClockAppWidget5 provider in updateWidgets.
                updateWidgets(5, false);
            }

            AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplicationContext());
            int[] ids =
                    widgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(), ClockAppWidget.class));
            // The loop reads this array with the same index as ids, treating it as parallel to
            // ids; a null slot means that widget has no data source and is skipped.
            JSONObject[] widgetDataSources1 =
                    BaseWidgetProvider.selectWidgetSources(this, "Widget-1", IntStream.of(ids)
                            .boxed()
                            .collect(Collectors.toList()));
            widgetIds.clear();
            for (int i = 0; i < widgetDataSources1.length; i++) {
                if (widgetDataSources1[i] == null)
                    continue;
                WidgetConfig widgetConfig1 =
                        BaseWidgetProvider.parseWidgetConfig(this, widgetDataSources1[i]);
                // Only widgets that show seconds with a non-System clock style are kept for
                // per-second updates.
                if (widgetConfig1.showSeconds && !widgetConfig1.clockStyle.startsWith("System")) {
                    widgetIds.add(ids[i]);
                }
            }
            // A thread is started only when a widget needs it and no earlier thread is still
            // alive, so two threads do not run the same runnable at once.
            if (widgetIds.size() > 0 && (updateThread == null || !updateThread.isAlive())) {
                updateThread = new Thread(updateRunnable);
                updateThread.start();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        instance = null;

        // Unregistering the receiver from the Context removes both registrations made in onCreate,
        // the system filter and the calendar filter.
        unregisterReceiver(screenReceiver);

        BroadcastSender.getInstance(this).unregisterReceiver(screenReceiver);

        // stepSensor is non-null only if registerListener succeeded in onCreate.
        if (stepSensor != null) {
            final SensorManager sensorManager = ((SensorManager) getApplicationContext()
                    .getSystemService(Context.SENSOR_SERVICE));
            sensorManager.unregisterListener(this, stepSensor);
        }

        // Passing true also removes the foreground notification.
        stopForeground(true);

        widgetIds.clear();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        final LocalDate date = LocalDate.now();

        if (sensorEvent.values.length > 0) {

            // First event since the process started: the day's baseline is restored from
            // preferences rather than taken from memory. A step-counter reading is the cumulative
            // count since boot, so a day's steps equal the reading minus that day's baseline.
            if (StepCounterState.startDate == null) {
                final SharedPreferences prefs = AppPreferences.getPreferences(getApplicationContext());
                if (prefs.getString("step_counter_start_date", "").equals(date.toString())) {
                    // The stored baseline for today is still at or below the reading, so the
                    // counter has not been reset and the baseline is reused as is.
                    if (prefs.getLong("step_counter_start_count", 0) <= (long) sensorEvent.values[0]) {
                        StepCounterState.startDate = date;
                        StepCounterState.startCount.set(prefs.getLong("step_counter_start_count",
                                0));
                    } else {
                        // The reading is below the baseline, so the counter was reset. The
                        // baseline is moved down by the last saved reading: baseline 5000, saved
                        // reading 8000 and a new reading 200 give a baseline of -3000, so today's
                        // count is 200 - (-3000) = 3200, which is 3000 from before the reset plus
                        // 200 after it.
                        StepCounterState.startDate = date;
                        prefs.edit()
                                .putLong("step_counter_start_count",
                                        prefs.getLong("step_counter_start_count", 0) +
                                                (-prefs.getLong("step_counter_step", 0)))
                                .apply();
                        StepCounterState.startCount.set(prefs.getLong("step_counter_start_count", 0));
                    }
                } else {
                    // The stored date is another day. That day's total goes under "step-<date>"
                    // only when the counter was not reset; then today starts from the current
                    // reading.
                    if (prefs.contains("step_counter_start_date")) {
                        if (prefs.getLong("step_counter_start_count", 0) <= (long) sensorEvent.values[0]) {
                            prefs.edit()
                                    .putLong("step-" + prefs.getString("step_counter_start_date", ""),
                                            ((long) sensorEvent.values[0] - prefs.getLong("step_counter_start_count", 0))).apply();
                        }
                    }
                    prefs.edit().putString("step_counter_start_date", date.toString())
                            .putLong("step_counter_start_count", (long) sensorEvent.values[0])
                            .apply();
                    StepCounterState.startDate = date;
                    StepCounterState.startCount.set((long) sensorEvent.values[0]);
                }
            } else if (date.isAfter(StepCounterState.startDate)) {
                final SharedPreferences prefs = AppPreferences.getPreferences(getApplicationContext());
                if (StepCounterState.currentCount.longValue() >= StepCounterState.startCount.longValue()) {
                    prefs.edit()
                            .putLong("step-" + StepCounterState.startDate.toString(),
                                    StepCounterState.currentCount.longValue() - StepCounterState.startCount.longValue()).apply();
                }
                prefs.edit().putString("step_counter_start_date", date.toString())
                        .putLong("step_counter_start_count", (long) sensorEvent.values[0])
                        .apply();
                StepCounterState.startDate = date;
                StepCounterState.startCount.set((long) sensorEvent.values[0]);
            }
            // Updated after the day handling, so a rollover above still uses the previous reading
            // as yesterday's final count.
            StepCounterState.currentCount.set((long) sensorEvent.values[0]);

            // Saves the raw reading when nothing has been saved yet, when more than 300000 ms
            // (five minutes) have passed, or whenever today's count above the baseline is over
            // 100. This saved reading is what the reset branch above subtracts.
            if (StepCounterState.lastSaveTime == null || System.currentTimeMillis() - StepCounterState.lastSaveTime > 300_000L ||
                    (long) sensorEvent.values[0] - StepCounterState.startCount.longValue() > 100) {
                AppPreferences.getPreferences(getApplicationContext()).edit()
                        .putLong("step_counter_step", (long) sensorEvent.values[0]).apply();
                StepCounterState.lastSaveTime = System.currentTimeMillis();
            }

            updateWidgets(5, false);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startForegroundLow();
        // START_STICKY asks the system to recreate the service after it is killed; every start
        // command re-posts the low-importance notification.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
    }

    /**
     * Type 1 targets ClockAppWidget. Any other number resolves a provider class by name, e.g. 5
     * gives the package name plus ".ClockAppWidget5". only_time affects only type 1.
     */
    public final void updateWidgets(int app_widget_type, boolean only_time) {
        final AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplicationContext());
        if (app_widget_type == 1) {
            final Intent updateIntent =
                    new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null,
                            getApplicationContext(),
                            ClockAppWidget.class);
            final int[] ids =
                    widgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(),
                            ClockAppWidget.class));
            // A seconds-only update goes to the tracked widgets. Ids no longer installed are
            // dropped first, and the broadcast is sent even when the set ends up empty.
            if (only_time) {
                final HashSet<Integer> idSet = new HashSet<>();
                for (int id : ids)
                    idSet.add(id);
                widgetIds.retainAll(idSet);
                updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                        widgetIds.stream().mapToInt(x -> x).toArray());
                updateIntent.putExtra("UPDATE_SECOND", true);

                sendBroadcast(updateIntent);

            } else if (ids.length > 0) {
                updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

                sendBroadcast(updateIntent);
            }
        } else {
            // If no provider class exists for the number, the exception is printed and no
            // broadcast is sent.
            try {
                @SuppressWarnings("rawtypes")
                Class clazz = Class.forName(getPackageName() + ".ClockAppWidget" + app_widget_type);
                final int[] ids =
                        widgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(),
                                clazz));
                if (ids.length > 0) {
                    final Intent updateIntent =
                            new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null,
                                    getApplicationContext(),
                                    clazz);
                    updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

                    sendBroadcast(updateIntent);
                }
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void showDisplay(String packageName, boolean enabledApk) {
        // Calls less than 500 ms after the last accepted one are dropped; lastNotifyTime changes
        // only when a call is accepted.
        if (System.currentTimeMillis() - lastNotifyTime < 500) {
            return;
        }
        lastNotifyTime = System.currentTimeMillis();

        // On these devices the activity is never started directly; the full screen notification is used instead
        if (enabledApk && !(Build.MODEL.equals("23124RA7EO") || Build.MODEL.equals("RMX2001")
                || ("OPPO".equals(Build.BRAND) && Build.MODEL.startsWith("CPH2")))) {
            // A RuntimeException from startActivity is printed and control falls through to the
            // full-screen notification path below.
            final Intent startIntent = new Intent(getApplicationContext(), InformationDisplayActivity.class);
            if (packageName != null)
                startIntent.putExtra("notificationPackageName", packageName);
            // NEW_TASK is needed to start an activity from a service context; SINGLE_TOP delivers
            // the intent to an instance already on top instead of stacking another.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(startIntent);
                return;
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }

        final String title = getResources().getString(R.string.app_name);
        final String text = getResources().getString(R.string.show_on_lock_screen);
        final Intent fullScreenIntent = new Intent(this, InformationDisplayActivity.class);
        if (packageName != null)
            fullScreenIntent.putExtra("notificationPackageName", packageName);
        fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of an existing matching
        // pending intent, so the latest package name reaches the activity.
        PendingIntent fullScreenPendingIntent =
                PendingIntent.getActivity(this, 0, fullScreenIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT |
                                PendingIntent.FLAG_IMMUTABLE);

        final String NOTIFICATION_CHANNEL_ID = "ForegroundService";
        final int icon = R.drawable.ic_launcher;
        final String appName = "AOD Link Service Notification High";
        final int importance = NotificationManager.IMPORTANCE_HIGH;

        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        // A channel's importance is fixed when it is first created, so it is created only once and
        // later calls reuse it.
        if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(
                            NOTIFICATION_CHANNEL_ID, appName,
                            importance);
            notificationChannel.setSound(null, null);
            notificationChannel.setShowBadge(false);
            notificationChannel.setDescription("Always On Display Notification Priority High");
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationBuilder notificationBuilder = new NotificationBuilder(this, NOTIFICATION_CHANNEL_ID);
        Notification baseNotification = notificationBuilder.notification;
        baseNotification.icon = icon;
        baseNotification.tickerText = NotificationBuilder.limitCharSequenceLength(title);
        baseNotification.when = 0L;
        // Auto-cancel, alarm category, public visibility and the full-screen intent let the
        // notification appear on the lock screen and go away once tapped.
        notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        notificationBuilder.localOnly = true;
        notificationBuilder.contentTitle = NotificationBuilder.limitCharSequenceLength(title);
        notificationBuilder.contentText = NotificationBuilder.limitCharSequenceLength(text);
        notificationBuilder.category = Notification.CATEGORY_ALARM;
        notificationBuilder.visibility = Notification.VISIBILITY_PUBLIC;
        notificationBuilder.fullScreenIntent = fullScreenPendingIntent;
        notificationBuilder.setFlag(Notification.FLAG_HIGH_PRIORITY, true);
        Notification notification = notificationBuilder.build();

        // The previous high-priority notification is cancelled before a new id is taken, so only
        // one is shown at a time.
        if (BackgroundService.notificationId != 0) {
            NotificationHelper notificationHelper = new NotificationHelper(this);
            notificationHelper.notificationManager.cancel(null, BackgroundService.notificationId);
        }
        // Epoch milliseconds divided by 1000 give seconds, e.g. 1700000000000 becomes 1700000000,
        // which fits in an int.
        BackgroundService.notificationId = (int) (new Date().getTime() / 1000L);
        // From Android 12 a foreground start may be refused with
        // ForegroundServiceStartNotAllowedException; the refusal is recorded as "not_allow" in
        // preferences instead of crashing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                if (Build.VERSION.SDK_INT >= 34) {
                    ForegroundServiceStarter.startForegroundApi34(this,
                            BackgroundService.notificationId,
                            notification);
                } else {
                    ForegroundServiceStarter.startForegroundApi29(this,
                            BackgroundService.notificationId,
                            notification);
                }
            } catch (ForegroundServiceStartNotAllowedException ignored) {
                SharedPreferences prefs = getSharedPreferences(AppPreferences.getPreferencesName(this), Context.MODE_PRIVATE);
                prefs.edit().putBoolean("not_allow", true).apply();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundServiceStarter.startForegroundApi29(this,
                    BackgroundService.notificationId,
                    notification);
        } else {
            startForeground(BackgroundService.notificationId, notification);
        }
        // Clearing the set and dropping the thread reference means a later onCreate or
        // startForegroundLow sees no thread and starts a new one when widgets need seconds.
        if (updateThread != null) {
            widgetIds.clear();
            updateThread = null;
        }
    }

    public final void startForegroundLow() {
        final String title = getResources().getString(R.string.app_name);
        final String text = getResources().getString(R.string.keep_application_running);
        // Tapping the ongoing notification opens SettingsActivity.
        final Intent startIntent = new Intent(this, SettingsActivity.class);
        PendingIntent startPendingIntent =
                PendingIntent.getActivity(this, 0, startIntent,
                        PendingIntent.FLAG_IMMUTABLE);
        // A separate low-importance channel keeps the persistent notification silent, apart from
        // the high-importance one used by showDisplay.
        final String NOTIFICATION_CHANNEL_ID = "ForegroundServiceLow";
        final int icon = R.drawable.ic_launcher;
        final String appName = "AOD Link Service Notification Low";
        final int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(
                            NOTIFICATION_CHANNEL_ID, appName,
                            importance);
            notificationChannel.setSound(null, null);
            notificationChannel.setShowBadge(false);
            notificationChannel.setDescription("Always on Display Notification Priority Low");
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationBuilder notificationBuilder = new NotificationBuilder(this, NOTIFICATION_CHANNEL_ID);
        Notification baseNotification = notificationBuilder.notification;
        baseNotification.icon = icon;
        notificationBuilder.showWhen = false;
        // The ongoing flag stops the user from swiping the notification away.
        notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        baseNotification.tickerText = NotificationBuilder.limitCharSequenceLength(title);
        baseNotification.when = 0L;
        notificationBuilder.contentTitle = NotificationBuilder.limitCharSequenceLength(title);
        notificationBuilder.contentText = NotificationBuilder.limitCharSequenceLength(text);
        notificationBuilder.category = Notification.CATEGORY_SERVICE;
        notificationBuilder.contentIntent = startPendingIntent;
        Notification notification = notificationBuilder.build();
        if (lowNotificationId == 0) {
            lowNotificationId = (int) (new Date().getTime() / 1000);
        }
        getSharedPreferences(AppPreferences.getPreferencesName(this), Context.MODE_PRIVATE);
        try {
            // Picks the starter by SDK level: API 34 and up, API 29 to 33, and plain
            // startForeground below.
            if (Build.VERSION.SDK_INT >= 34) {
                ForegroundServiceStarter.startForegroundApi34(this,
                        lowNotificationId, notification);
            } else if (Build.VERSION.SDK_INT >= 29) {
                ForegroundServiceStarter.startForegroundApi29(this,
                        lowNotificationId, notification);
            } else {
                startForeground(lowNotificationId, notification);
            }
            // On a device with a secure lock, a local broadcast whose action is this class's name
            // is sent after going foreground.
            if (keyguardManager.isDeviceSecure()) {
                Intent intent = new Intent(BackgroundService.class.getName());
                BroadcastSender.getInstance(this).sendBroadcastLocal(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.warning_encounter_some_problem, Toast.LENGTH_LONG).show();
        }

        // Repeats the widget scan from onCreate, so each start command rebuilds widgetIds from the
        // current widget settings.
        int[] ids = AppWidgetManager.getInstance(getApplicationContext())
                .getAppWidgetIds(new ComponentName(getApplicationContext(), ClockAppWidget.class));
        JSONObject[] widgetDataSources =
                BaseWidgetProvider.selectWidgetSources(this, "Widget-1", IntStream.of(ids)
                        .boxed()
                        .collect(Collectors.toList()));
        widgetIds.clear();
        for (int i = 0; i < widgetDataSources.length; i++) {
            if (widgetDataSources[i] == null)
                continue;
            WidgetConfig widgetConfig =
                    BaseWidgetProvider.parseWidgetConfig(this, widgetDataSources[i]);
            if (widgetConfig.showSeconds && !widgetConfig.clockStyle.startsWith("System")) {
                widgetIds.add(ids[i]);
            }
        }
        if (widgetIds.size() > 0 && (updateThread == null || !updateThread.isAlive())) {
            updateThread = new Thread(updateRunnable);
            updateThread.start();
        }
    }

}

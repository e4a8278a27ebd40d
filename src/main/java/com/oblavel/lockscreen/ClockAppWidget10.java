/*
 * Keeps a widget redrawn by its own alarms. onEnabled and onReceive arm two exact elapsed-realtime
 * alarms, one at the next minute boundary and one at the boundary after that, and each alarm
 * broadcast runs onUpdate for every placed instance. onUpdate skips ids listed as deleted in
 * preferences and stores a default Transport data source for any instance that has none. It then
 * redraws from a fresh cached result, draws a fixed message, or shows a progress spinner and
 * starts a WidgetUpdateThread. The static alarm targets are shared by all instances, so broadcasts
 * close to an armed target do not re-arm it.
 */
package com.oblavel.lockscreen;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPreferences;
import unnamed.CommonUtils;
import unnamed.LocalizedResources;
import unnamed.StringUtils;
import unnamed.WidgetConfig;
import unnamed.WidgetContent;
import unnamed.WidgetUpdateThread;

public class ClockAppWidget10 extends BaseWidgetProvider {

    /**
     * Map from widget id to content, shared by every provider instance in the process. One entry
     * is dropped when that widget's options change, and the whole map is emptied when the last
     * instance is disabled or when a system update arrives without UPDATE_SECOND set.
     */
    public static final ConcurrentHashMap<Integer, WidgetContent> cachedResults = new ConcurrentHashMap<>();

    /**
     * Elapsed-realtime target of the last minute-boundary alarm that was recorded, or 0 before the
     * first one. onReceive compares new targets with it.
     */
    public static final AtomicLong minuteAlarmTime = new AtomicLong(0L);

    /**
     * Same bookkeeping for the refresh alarm, the one whose broadcast re-arms both alarms.
     */
    public static final AtomicLong refreshAlarmTime = new AtomicLong(0L);

    @Override
    public final void onAppWidgetOptionsChanged(Context c, AppWidgetManager appWidgetManger, int appWidgetID, final Bundle options) {
        cachedResults.remove(appWidgetID);
        super.onAppWidgetOptionsChanged(c, appWidgetManger, appWidgetID, options);
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
        }
        clearWidgetIds(context, "Widget-10", appWidgetIds);
    }

    @Override
    public final void onDisabled(Context context) {
        cachedResults.clear();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancel only matches because the PendingIntent is rebuilt with the same request code,
        // target class and action used to schedule it. Any other code or action would leave the
        // alarm armed.
        alarmManager.cancel(createBroadcastIntent(3332, context, "com.oblavel.lockscreen.CLOCK_WIDGET_UPDATE2"));
        alarmManager.cancel(createBroadcastIntent(3331, context, "com.oblavel.lockscreen.CLOCK_WIDGET_UPDATE"));
        clearWidgetIds(context, "Widget-10", new int[]{0});
    }

    @Override
    public final void onEnabled(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        LocalTime now = LocalTime.now();
        // Milliseconds to the next minute boundary from the wall-clock second. At hh:mm:20 this is
        // (60 - 20) * 1000 = 40000 ms ahead on the elapsed-realtime clock, which ignores
        // wall-clock changes.
        long alarmMillisNextMinute = SystemClock.elapsedRealtime() + (60 - now.getSecond()) * 1000;
        // The refresh alarm aims at the boundary after that, 100000 ms ahead in the same example.
        long alarmMillisNextRefresh = SystemClock.elapsedRealtime() + (120 - now.getSecond()) * 1000;

        // Only seconds 0 to 49 qualify. At second 52 only 8 seconds remain, so no minute alarm is
        // set and only the refresh alarm is armed.
        if (60 - now.getSecond() > 10) {
            minuteAlarmTime.set(alarmMillisNextMinute);
            // From Android 12 (API level S) exact alarms need the app to be allowed to schedule
            // them. Without that, no alarm is set, although the target above is already recorded.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && alarmManager.canScheduleExactAlarms())) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, alarmMillisNextMinute,
                        createBroadcastIntent(3332, context, "com.oblavel.lockscreen.CLOCK_WIDGET_UPDATE2"));
            }
        }

        refreshAlarmTime.set(alarmMillisNextRefresh);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && alarmManager.canScheduleExactAlarms())) {
            // Unlike the minute alarm, this one may run while the device is in idle mode, and
            // handling it in onReceive re-arms both alarms.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME,
                    alarmMillisNextRefresh,
                    createBroadcastIntent(3331, context, "com.oblavel.lockscreen.CLOCK_WIDGET_UPDATE"));
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.getAction();
        // Read once, so every target below comes from the same second, even after onUpdate has
        // run.
        LocalDateTime now = LocalDateTime.now();
        // A system update with UPDATE_SECOND true only redraws. Otherwise it also re-arms the
        // alarms and empties cachedResults before the base class dispatches to onUpdate.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            if (!intent.getBooleanExtra("UPDATE_SECOND", false)) {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                long alarmMillisNextMinute = SystemClock.elapsedRealtime() + (60 - now.getSecond()) * 1000;
                long alarmMillisNextRefresh = SystemClock.elapsedRealtime() + (120 - now.getSecond()) * 1000;
                // Re-arms only when the new target is more than 10 seconds past the recorded one.
                // With target T recorded at second 20, a broadcast at second 30 computes T again
                // and is skipped. One a minute later computes about T + 60000 and schedules.
                if (alarmMillisNextMinute - minuteAlarmTime.get() > 10 * 1000 &&
                        60 - now.getSecond() > 10) {
                    // every minute update
                    minuteAlarmTime.set(alarmMillisNextMinute);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                            || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                    && alarmManager.canScheduleExactAlarms())) {
                        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, alarmMillisNextMinute,
                                createBroadcastIntent(3332, context, "com.oblavel.lockscreen.CLOCK_WIDGET_UPDATE2"));
                    }
                }
                // Same 10-second rule, but without the end-of-minute cutoff.
                if (alarmMillisNextRefresh - refreshAlarmTime.get() > 10 * 1000) {
                    refreshAlarmTime.set(alarmMillisNextRefresh);
                    // update that also reschedules both alarms
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                            || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                    && alarmManager.canScheduleExactAlarms())) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME,
                                alarmMillisNextRefresh,
                                createBroadcastIntent(3331, context, "com.oblavel.lockscreen.CLOCK_WIDGET_UPDATE"));
                    }
                }
                cachedResults.clear();
            }
            // update all widgets
            super.onReceive(context, intent);
            return;
        }
        super.onReceive(context, intent);
        if ("com.oblavel.lockscreen.CLOCK_WIDGET_UPDATE".equals(intent.getAction())
                || "com.oblavel.lockscreen.CLOCK_WIDGET_UPDATE2".equals(intent.getAction())) {
            ComponentName thisWidget = new ComponentName(context, getClass());
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // All instances are redrawn, since the alarm intents carry no widget id.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            if (appWidgetIds.length > 0) {
                onUpdate(context, appWidgetManager, appWidgetIds);
            }

            // Only the refresh alarm re-arms here. The minute alarm fires once and is set again on
            // this path or on a system update, under the same 10-second and end-of-minute checks.
            if ("com.oblavel.lockscreen.CLOCK_WIDGET_UPDATE".equals(intent.getAction())) {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.getNextAlarmClock();
                long alarmMillisNextMinute = SystemClock.elapsedRealtime() + (60 - now.getSecond()) * 1000;
                long alarmMillisNextRefresh = SystemClock.elapsedRealtime() + (120 - now.getSecond()) * 1000;

                if (alarmMillisNextMinute - minuteAlarmTime.get() > 10 * 1000 &&
                        60 - now.getSecond() > 10) {
                    // every minute update
                    minuteAlarmTime.set(alarmMillisNextMinute);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                            || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                    && alarmManager.canScheduleExactAlarms())) {
                        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, alarmMillisNextMinute,
                                createBroadcastIntent(3332, context, "com.oblavel.lockscreen.CLOCK_WIDGET_UPDATE2"));
                    }
                }

                if (alarmMillisNextRefresh - refreshAlarmTime.get() > 10 * 1000) {
                    refreshAlarmTime.set(alarmMillisNextRefresh);
                    // update that also reschedules both alarms
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                            || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                    && alarmManager.canScheduleExactAlarms())) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME,
                                alarmMillisNextRefresh,
                                createBroadcastIntent(3331, context, "com.oblavel.lockscreen.CLOCK_WIDGET_UPDATE"));
                    }
                }
            }
        }
    }

    /**
     * The request code and action together identify the PendingIntent, so callers pair 3332 with
     * UPDATE2 and 3331 with UPDATE to replace or cancel the same alarm. Android 12 and later
     * require a mutability flag, and immutable is given.
     */
    public static PendingIntent createBroadcastIntent(int requestCode, Context context, String action) {
        Intent intent = new Intent(context, ClockAppWidget10.class);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        LocalDateTime now = LocalDateTime.now();
        Set<String> deletedIds = StringUtils.getStringSet(AppPreferences.getPreferences(context), "deleted_widget_ids");
        List<Integer> notDeletedIds = new ArrayList<>();
        for (int id: appWidgetIds) {
            if (!deletedIds.contains(Integer.valueOf(id).toString())) {
                notDeletedIds.add(id);
            }
        }
        JSONObject[] widgetSources = selectWidgetSources(context, "Widget-10", notDeletedIds);
        for (int i = 0; i < notDeletedIds.size(); i++) {
            // No stored source for this widget yet. A default Transport source is appended to the
            // data_sources JSON in preferences, and the selection is run again before
            // widgetSources[i] is read below.
            if (widgetSources[ i] == null) {
                // add widget data source
                SharedPreferences sharedPref = context.getSharedPreferences(AppPreferences.getPreferencesName(context), Context.MODE_PRIVATE);
                String currentValue = sharedPref.getString("data_sources", "{data_sources:[]}");
                try {
                    JSONObject dataSourceLists = new JSONObject(currentValue);
                    JSONArray dataSourceArray = dataSourceLists.getJSONArray("data_sources");
                    JSONObject json = new JSONObject();
                    json.put("position", "Widget-10");
                    json.put("type", "Transport");
                    json.put("route_key", "KMB/1A/I/1|8D804CFD9C7B9042/1|" + LocalizedResources.forLocale(context,
                            Resources.getSystem().getConfiguration().getLocales().get(0)).getString(R.string.StarFerry));
                    json.put("interval", "30");
                    json.put("font_size", "m");
                    json.put("font_style", "");
                    json.put("font_face", "Open Sans");
                    json.put("alignment", "Center");
                    json.put("background_color", 0xff4080d0);
                    json.put("font_color", 0xffffffff);
                    json.put("end_color", 0x00000000);
                    json.put("click_action", context.getPackageName());
                    json.put("click_action_name", context.getApplicationInfo().loadLabel(context.getPackageManager()) + " " + context.getText(R.string.reload_widget_data));
                    json.put("widget_id", notDeletedIds.get(i));
                    Date date = new Date();
                    json.put("create_time", date.getTime());
                    dataSourceArray.put(json);
                    dataSourceLists.put("data_sources", dataSourceArray);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so a read of the same preferences right after sees the new
                    // entry.
                    sharedPref.edit().putString("data_sources", dataSourceLists.toString()).apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                widgetSources = selectWidgetSources(context, "Widget-10", notDeletedIds);
            }

            // A count above 2 only matters further down, where it blocks a fetch unless a purchase
            // token exists.
            boolean exceedLimit = widgetSources[i].optInt("count") > 2;
            WidgetConfig widgetConfig = parseWidgetConfig(context, widgetSources[i]);
            Pair<LocalDateTime, WidgetContent> cachedResult = (Pair<LocalDateTime, WidgetContent>) cache.get(notDeletedIds.get(i));
            if (cachedResult != null) {
                // True while the cached result is fresh. Its age must be under max(interval, 30)
                // minutes less 15 minutes. An interval of 30 or less gives 1800 - 900 = 900
                // seconds; an interval of 60 gives 2700.
                boolean isSecondsPassed = Duration.between(cachedResult.first, LocalDateTime.now()).getSeconds() < Math.max(widgetConfig.getIntervalMinutes(), 30) * 60L - 15 * 60L;

                // Minutes since midnight: 6:05 gives 365, at or past a breakpoint of 360.
                boolean latestIsBeforeBreakpoint =
                        widgetConfig.breakpointMinutes != null && now.getHour() * 60 + now.getMinute() >= widgetConfig.breakpointMinutes;

                // A fetch at 5:50 gives 350 < 360. Together with the flag above, this means the
                // breakpoint was crossed since the fetch, so the cache is not used.
                boolean previousIsAfterBreakpoint =
                        widgetConfig.breakpointMinutes != null && cachedResult.first.getHour() * 60 + cachedResult.first.getMinute() < widgetConfig.breakpointMinutes;

                // A null breakpoint makes both flags false, so only the age decides reuse.
                if (isSecondsPassed && !(latestIsBeforeBreakpoint && previousIsAfterBreakpoint)) {
                    updateViews(context, appWidgetManager, notDeletedIds.get(i), widgetConfig,
                            cachedResult.second);
                    continue;
                }
            }
            //noinspection SpellCheckingInspection
            if (!"hk".equalsIgnoreCase(CommonUtils.detectCountry(context))) {
                WidgetContent dummyContent = new WidgetContent(false, false, "<wrap>$1</wrap>",
                        Arrays.asList(
                                context.getString(R.string.not_available_in_your_area)
                        ));
                updateViews(context, appWidgetManager, notDeletedIds.get(i), widgetConfig,
                        dummyContent);
                continue;
            }

            // Fetches when the source's count is 2 or less or a purchase token exists; otherwise
            // the limit message is drawn.
            if (!exceedLimit || CommonUtils.hasPurchaseToken(context)) {
                int widgetId = notDeletedIds.get(i);
                WidgetUpdateThread updateThread = new WidgetUpdateThread(this, widgetConfig, context, now, widgetId, appWidgetManager, (byte) 0);
                // Construct the RemoteViews object
                RemoteViews updateViews =
                        new RemoteViews(context.getPackageName(), R.layout.clock_app_widget_common);
                // The spinner is pushed before the thread starts. updateViews hides it again
                // whenever it draws content.
                updateViews.setViewVisibility(R.id.appwidget_progress, View.VISIBLE);
                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(widgetId, updateViews);
                updateThread.start();
            } else {
                WidgetContent dummyContent = new WidgetContent(false, false, "<wrap>$1</wrap>",
                        Arrays.asList(
                                context.getString(R.string.exceed_free_version_display_network_widget_limit)
                        ));
                updateViews(context, appWidgetManager, notDeletedIds.get(i), widgetConfig, dummyContent);
            }
        }
    }

    /**
     * Every call hides the spinner, and both branches make the frame fire createClickIntent with
     * the configured action.
     */
    public final void updateViews(Context context, AppWidgetManager appWidgetManager,
            int widgetId, WidgetConfig widgetConfig, WidgetContent content) {

        RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(), R.layout.clock_app_widget_common);

        remoteViews.setViewVisibility(R.id.appwidget_progress, View.INVISIBLE);

        if (!content.success) {
            remoteViews.setOnClickPendingIntent(R.id.appwidget_common_frame,
                    createClickIntent(widgetId, context, "10", widgetConfig.clickAction, widgetConfig.clickActionName));

            // On failure with a cached pair for this widget, the image view stays visible with an
            // error icon on top. Without a cache, the first value is shown as text behind a fixed
            // symbol, so values must hold at least one item.
            Pair<LocalDateTime, WidgetContent> cachedResult = (Pair<LocalDateTime, WidgetContent>) cache.get(widgetId);
            if (cachedResult != null) {
                remoteViews.setViewVisibility(R.id.appwidget_image, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.appwidget_text, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.appwidget_warning_image, View.VISIBLE);
                remoteViews.setImageViewResource(R.id.appwidget_warning_image, R.drawable.ic_error);
            } else {
                remoteViews.setViewVisibility(R.id.appwidget_image, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.appwidget_text, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.appwidget_warning_image, View.INVISIBLE);
                remoteViews.setTextViewText(R.id.appwidget_text, "\uD83D\uDCAC " + content.values.get(0));
            }
        } else {
            remoteViews.setOnClickPendingIntent(R.id.appwidget_common_frame,
                    createClickIntent(widgetId, context, "10", widgetConfig.clickAction, widgetConfig.clickActionName));
            remoteViews.setViewVisibility(R.id.appwidget_text, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.appwidget_warning_image, View.INVISIBLE);
            RectF rect = getWidgetSize(context, appWidgetManager, widgetId, 2, 1);
            renderWidget(context, remoteViews, widgetConfig, content, rect);
            remoteViews.setViewVisibility(R.id.appwidget_image, View.VISIBLE);
        }
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }

}

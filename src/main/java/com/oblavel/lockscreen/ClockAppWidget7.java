/*
 * Renders a price widget for the "Widget-7" position from a JSON data source whose default asks a
 * public price API for three coin prices. onUpdate resolves each live widget id to its source,
 * creating the default one when missing. It then redraws from the shared per-widget cache while
 * recent, shows a notice for limited network widgets, or queues a WidgetImageLoader on a single
 * background thread. For short reload intervals it also schedules an exact alarm that sends this
 * provider a "force_reload" update. renderCoinWidget turns the loaded text into an HTML-formatted
 * bitmap or hands it to the base renderer, and onDeleted cancels the matching alarms.
 */
package com.oblavel.lockscreen;

import static android.text.Html.FROM_HTML_MODE_LEGACY;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPreferences;
import unnamed.FontCache;
import unnamed.StringUtils;
import unnamed.WidgetConfig;
import unnamed.WidgetContent;
import unnamed.WidgetImageLoader;
import unnamed.CommonUtils;

public class ClockAppWidget7 extends BaseWidgetProvider {
    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // Removing the cached entry forces fresh content after a resize, since the bitmap size
        // depends on the widget's aspect ratio.
        cache.remove(appWidgetId);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        // Cancel the scheduled reload alarms
        for (int id : appWidgetIds) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // This Intent matches the one scheduled in onUpdate (same action, component, type
                // and request code equal to the widget id). FLAG_NO_CREATE returns null when no such
                // alarm exists, so nothing is cancelled then.
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context.getApplicationContext(), getClass());
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id});
                intent.setType("force_reload");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
                if (pendingIntent != null) {
                    alarmManager.cancel(pendingIntent);
                    pendingIntent.cancel();
                }
            }
        }
        // Removes the deleted ids from the records kept under the "Widget-7" position after their
        // alarms are cancelled.
        clearWidgetIds(context, "Widget-7", appWidgetIds);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final LocalDateTime now = LocalDateTime.now();
        final SharedPreferences prefs = AppPreferences.getDefaultPreferences(context);
        final Set<String> deletedWidgetIds = StringUtils.getStringSet(prefs, "deleted_widget_ids");
        // Ids recorded in "deleted_widget_ids" are skipped; the remaining list is index-aligned
        // with the array from selectWidgetSources.
        final List<Integer> widgetIds = Arrays.stream(appWidgetIds).boxed().filter(id -> !deletedWidgetIds.contains(id.toString())).collect(Collectors.toList());
        Context appContext = context.getApplicationContext();
        JSONObject[] dataSources = selectWidgetSources(context, "Widget-7", widgetIds);
        for (int index = 0; index < widgetIds.size(); index++) {
            if (dataSources[index] == null) {
                // Stores a default coin source for this widget, then reselects so
                // dataSources[index] picks it up from preferences.
                createCoinDataSource(index, context, widgetIds);
                dataSources = selectWidgetSources(context, "Widget-7", widgetIds);
            }
            // A "count" above 2 marks a network widget, which without a purchase token gets only
            // the limit notice.
            boolean networkWidget = dataSources[index].optInt("count") > 2;
            final WidgetConfig config = ClockAppWidget7.parseWidgetConfig(context, dataSources[index]);
            final Pair<LocalDateTime, WidgetContent> p = (Pair<LocalDateTime, WidgetContent>) cache.get(widgetIds.get(index));
            // Same freshness rule as the weather widget: a reload setting of 60 keeps cached
            // content for 45 minutes, while anything under 30 is treated as 30 and keeps it for
            // 15.
            if (p != null && Duration.between(p.first, LocalDateTime.now()).getSeconds() < 60L * (Math.max(config.getReloadMinutes(), 30) - 15)) {
                renderCoinWidget(context, appWidgetManager, widgetIds.get(index), config, p.second);
            } else if (networkWidget && !CommonUtils.hasPurchaseToken(context)) {
                renderCoinWidget(context, appWidgetManager, widgetIds.get(index), config, new WidgetContent(false, false, "<wrap>$1</wrap>", Arrays.asList(context.getString(R.string.exceed_free_version_display_network_widget_limit))));
            } else {
                // The single-thread executor runs loaders one at a time in submission order, so
                // many widgets updating together are loaded serially.
                executor.execute(new WidgetImageLoader(this, config, context, now, widgetIds.get(index), appContext, appWidgetManager, (byte) 0));
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clock_app_widget_common);
                views.setViewVisibility(R.id.appwidget_progress, VISIBLE);
                appWidgetManager.updateAppWidget(widgetIds.get(index), views);

                // Set a timer to reload data regularly.
                if (config.getReloadMinutes() < 30) {
                    // Minutes converted to milliseconds, e.g. 10 minutes gives 600000.
                    int reloadInterval = config.getReloadMinutes() * 60_000;
                    boolean powerSaving = prefs.getBoolean("power_saving", false);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    if (alarmManager != null) {
                        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context.getApplicationContext(), getClass());
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetIds.get(index)});
                        intent.setType("force_reload");
                        //overwrite the pending intent.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, widgetIds.get(index), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        // Using the widget id as request code keeps one alarm per widget, and
                        // FLAG_UPDATE_CURRENT replaces it on each update instead of stacking
                        // alarms.
                        final long triggerAtMillis = System.currentTimeMillis() + reloadInterval;
                        // From Android 12 exact alarms need the user's permission; without it no
                        // reload alarm is set and the widget refreshes only on normal updates.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                            // In power-saving mode the alarm is not allowed to fire during idle,
                            // so reloads wait until the device leaves idle.
                            if (powerSaving) {
                                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                            } else {
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * One static executor and main-thread handler shared by every instance of this provider.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds the RemoteViews from loaded content and pushes it; it is called from onUpdate and by
     * the background loader.
     */
    public final void renderCoinWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId, final WidgetConfig config, final WidgetContent widgetContent) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clock_app_widget_common);
        views.setViewVisibility(R.id.appwidget_progress, View.INVISIBLE);
        boolean success = widgetContent.success;
        List<String> textList = widgetContent.texts;
        if (!success) {
            // A cached entry means an earlier successful render existed, so a failure shows the
            // error badge instead of the text line.
            Pair<LocalDateTime, WidgetContent> p = (Pair<LocalDateTime, WidgetContent>) cache.get(appWidgetId);
            if (p != null) {
                views.setOnClickPendingIntent(R.id.appwidget_common_frame, createClickIntent(appWidgetId, context, "7", config.clickAction, config.clickActionName));
                // There was previously a successful rendering of widget. Render the warning image.
                views.setViewVisibility(R.id.appwidget_image, VISIBLE);
                views.setViewVisibility(R.id.appwidget_text, INVISIBLE);
                views.setViewVisibility(R.id.appwidget_warning_image, VISIBLE);
                views.setImageViewResource(R.id.appwidget_warning_image, R.drawable.ic_error);
            } else {
                views.setViewVisibility(R.id.appwidget_image, INVISIBLE);
                views.setViewVisibility(R.id.appwidget_text, VISIBLE);
                views.setViewVisibility(R.id.appwidget_warning_image, INVISIBLE);
                // With no earlier content the first text, such as the free-version notice, is
                // shown after an exchange symbol.
                views.setTextViewText(R.id.appwidget_text, "\ud83d\udcb1 " + textList.get(0));
            }
        } else {
            views.setOnClickPendingIntent(R.id.appwidget_common_frame, createClickIntent(appWidgetId, context, "7", config.clickAction, config.clickActionName));
            views.setViewVisibility(R.id.appwidget_text, INVISIBLE);
            views.setViewVisibility(R.id.appwidget_warning_image, View.INVISIBLE);
            views.setViewVisibility(R.id.appwidget_image, VISIBLE);
            // Text 0 holds the formatted result, e.g. the HTML produced by the source's format
            // expression.
            String img = textList.get(0);
            //Render the widget image.
            RectF rectF = getWidgetSize(context, appWidgetManager, appWidgetId, 2, 1);
            // Width-to-height ratio; the bitmap is 250 px high and w wide, e.g. dim 2 gives
            // 500×250.
            float dim = rectF.width() / rectF.height(); int w = (int) (250 * dim);
            // Multi-line text or a ratio of at least 0.5 is drawn as one text bitmap; only narrow
            // single-line content goes to the base renderer.
            if (img.contains("\n") || dim >= 0.5) {
                int maxLines = Integer.MAX_VALUE;
                if (img.contains("\n")) {
                    // Lines are counted as newlines plus one: "a\nb\nc" finds newlines at 1 and 3,
                    // leaving count 3.
                    int index = img.indexOf("\n");
                    int count = 1;
                    while (index >= 0) {
                        index = img.indexOf("\n", index + 1);
                        ++count;
                    }
                    // reserveExtraLine adds one more allowed line, e.g. 3 becomes 4.
                    maxLines = count + (config.reserveExtraLine ? 1 : 0);
                }
                // Legacy HTML mode turns the "<br>" separators from the format expression into
                // line breaks.
                Spanned text = Html.fromHtml(img, FROM_HTML_MODE_LEGACY);
                float fontScale = FontCache.scaleFor(config.fontFace, false);
                Bitmap bitmap = renderTextBitmap(context, new Rect(0, 0, w, 250), maxLines, fontScale,
                        config.alignment, config.fontStyle, null, config.backgroundColor, config.backgroundEndColor, config.fontColor, config.endColor,
                        FontCache.getInstance(context).getTypefaceByName(config.fontFace), null, text, null,
                        new Rect(1, config.insetTop, 0, config.insetBottom));
                views.setImageViewBitmap(R.id.appwidget_image, bitmap);
            } else {
                // The base renderer receives the measured widget rect instead of a fixed bitmap
                // size.
                BaseWidgetProvider.renderWidget(context, views, config, widgetContent, rectF);
            }
        }
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Appends a default price source for widgetIds.get(index) to the "data_sources" array in the
     * app's named preferences and returns it. On a JSONException it returns whatever was built so
     * far, or null if parsing failed first.
     */
    public JSONObject createCoinDataSource(int index, Context context, List<Integer> widgetIds) {
        final SharedPreferences prefs = context.getSharedPreferences(
                AppPreferences.getPreferencesName(context), Context.MODE_PRIVATE);
        final String dataSourcesJson = prefs.getString("data_sources", "{data_sources:[]}");
        JSONObject source = null;
        try {
            final JSONObject localDataSources = new JSONObject(dataSourcesJson);
            final JSONArray sources = localDataSources.getJSONArray("data_sources");
            source = new JSONObject();
            source.put("position", "Widget-7");
            source.put("type", "JSON");
            source.put("title_key", "api.coingecko.com");
            // Requests USD prices with 24-hour change for three coins from a public price API.
            source.put("url", "https://api.coingecko.com/api/v3/simple/price?ids=bitcoin,ethereum,solana&vs_currencies=usd&include_24hr_change=true");
            // JSON paths picking each price; their results fill {0}, {1} and {2} of the format
            // expression in order.
            source.put("paths", new JSONArray().put("$.bitcoin.usd").put("$.ethereum.usd").put("$.solana.usd"));
            // Joins the three prices into one HTML text with "<br>" separators, labelled BTC, ETH
            // and SOL.
            source.put("format_expression", "\"BTC $\"+\"{0}\"+\"<br>\"+\"ETH $\"+\"{1}\"+\"<br>\"+\"SOL $\"+\"{2}\"");
            source.put("font_size", "m");
            source.put("font_style", "");
            source.put("font_face", "Monospace");
            source.put("alignment", "Start");
            source.put("background_color", -10496);
            source.put("font_color", -16777216);
            source.put("click_action", context.getPackageName());
            source.put("click_action_name", context.getApplicationInfo().loadLabel(context.getPackageManager()) + " " + context.getText(R.string.reload_widget_data));
            // The widget id tag is what selectWidgetSources uses to match this source to its
            // widget.
            source.put("widget_id", widgetIds.get(index));
            source.put("create_time", new Date().getTime());
            sources.put(source);
            localDataSources.put("data_sources", sources);
            // apply() makes the new array visible in memory at once, which the immediate reselect
            // in onUpdate relies on.
            prefs.edit().putString("data_sources", localDataSources.toString()).apply();
            return source;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return source;
    }
}

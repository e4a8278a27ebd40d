/*
 * Renders a weather widget for the "Widget-6" position. onUpdate resolves each live widget id to
 * its stored data source, creating a default weather source when none exists. It then either
 * redraws from the shared per-widget cache when that entry is recent enough, shows a notice for
 * limited network widgets, or shows a progress view and starts a WidgetUpdateThread.
 * renderWeatherWidget builds the final RemoteViews: either a bitmap of forecast icons and
 * temperatures sized to the widget's aspect ratio, or an error state that depends on whether a
 * cached result exists.
 */
package com.oblavel.lockscreen;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPreferences;
import unnamed.CommonUtils;
import unnamed.DailyForecast;
import unnamed.FontCache;
import unnamed.StringUtils;
import unnamed.TextStyleSpan;
import unnamed.WidgetConfig;
import unnamed.WidgetContent;
import unnamed.WidgetUpdateThread;

public class ClockAppWidget6 extends BaseWidgetProvider {
    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // Dropping the cached content for this id makes the next onUpdate skip the cache branch
        // and load content again for the new options.
        cache.remove(appWidgetId);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
        }
        // Removes the deleted ids from the records kept under the "Widget-6" position.
        clearWidgetIds(context, "Widget-6", appWidgetIds);
    }

    @Override
    public final void onDisabled(Context context) {
        // Called when the last instance is removed; a single 0 id is passed so clearWidgetIds
        // handles the whole position.
        clearWidgetIds(context, "Widget-6", new int[]{0});
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final LocalDateTime now = LocalDateTime.now();
        final SharedPreferences preferences = AppPreferences.getDefaultPreferences(context);
        final Set<String> deletedWidgetIds = StringUtils.getStringSet(preferences, "deleted_widget_ids");
        // Ids already recorded in "deleted_widget_ids" are skipped, so a late update for a removed
        // widget renders nothing.
        final List<Integer> widgetIds = Arrays.stream(appWidgetIds).boxed().filter(id -> !deletedWidgetIds.contains(id.toString())).collect(Collectors.toList());
        // The returned array is read with the same index as widgetIds, so entry i is the source
        // for widgetIds.get(i), or null when none is stored yet.
        JSONObject[] dataSources = selectWidgetSources(context, "Widget-6", widgetIds);
        for (int index = 0; index < widgetIds.size(); index++) {
            if (dataSources[index] == null) {
                final SharedPreferences prefs = context.getSharedPreferences(
                        AppPreferences.getPreferencesName(context), Context.MODE_PRIVATE);
                // The fallback "{data_sources:[]}" is lenient JSON that org.json accepts, so a
                // first run starts from an empty array.
                final String dataSourcesJson = prefs.getString("data_sources", "{data_sources:[]}");
                try {
                    final JSONObject localDataSources = new JSONObject(dataSourcesJson);
                    final JSONArray sources = localDataSources.getJSONArray("data_sources");
                    final JSONObject source = new JSONObject();
                    source.put("position", "Widget-6");
                    source.put("type", "Weather");
                    // The style key decides which icon field is used later: keys ending in
                    // "OpenWeather4" take the emoji path in renderWeatherWidget.
                    if ("hk".equalsIgnoreCase(CommonUtils.detectCountry(context))) {
                        source.put("style_key", "TH2_HKO");
                    } else {
                        source.put("style_key", "TH2_OpenWeather4");
                    }
                    // A purchase token always enables humidity. Without one, humidity is off only
                    // when "install_version" is above 20270; a missing key reads as 0 and keeps it
                    // on.
                    if (CommonUtils.hasPurchaseToken(context)) {
                        source.put("show_humidity", true);
                    } else if (prefs.getInt("install_version", 0) > 20270) {
                        source.put("show_humidity", false);
                    } else {
                        source.put("show_humidity", true);
                    }
                    source.put("font_size", "m");
                    source.put("font_face", "Aldrich");
                    source.put("font_style", "");
                    source.put("alignment", "Center");
                    source.put("background_color", -6558977);
                    source.put("font_color", -16777216);
                    source.put("click_action", context.getPackageName());
                    source.put("click_action_name", context.getApplicationInfo().loadLabel(context.getPackageManager()) + " " + context.getText(R.string.reload_widget_data));
                    // Tagging the source with the widget id is what lets selectWidgetSources match
                    // it to this widget on the next lookup.
                    source.put("widget_id", widgetIds.get(index));
                    source.put("create_time", new Date().getTime());
                    sources.put(source);
                    localDataSources.put("data_sources", sources);
                    // apply() updates the in-memory preferences at once, so the reselect below
                    // already sees the new entry while the disk write runs in the background.
                    prefs.edit().putString("data_sources", localDataSources.toString()).apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dataSources = selectWidgetSources(context, "Widget-6", widgetIds);
            }
            // A data source whose "count" field is above 2 is treated as a network widget; a
            // missing field reads as 0.
            boolean networkWidget = dataSources[index].optInt("count") > 2;
            final WidgetConfig config = ClockAppWidget6.parseWidgetConfig(context, dataSources[index]);
            final Pair<LocalDateTime, WidgetContent> p = (Pair<LocalDateTime, WidgetContent>) cache.get(widgetIds.get(index));
            // A cached result is reused while younger than (max(reloadMinutes, 30) − 15) minutes,
            // e.g. reloadMinutes 60 gives 2700 s, while 10 is raised to 30 and gives 900 s.
            if (p != null && Duration.between(p.first, LocalDateTime.now()).getSeconds() < 60L * (Math.max(config.getReloadMinutes(), 30) - 15)) {
                ClockAppWidget6.this.renderWeatherWidget(context, appWidgetManager, widgetIds.get(index), config, p.second);
            } else if (networkWidget && !CommonUtils.hasPurchaseToken(context)) {
                ClockAppWidget6.this.renderWeatherWidget(context, appWidgetManager, widgetIds.get(index), config, new WidgetContent(false, "<wrap>$1</wrap>", Arrays.asList(context.getString(R.string.exceed_free_version_display_network_widget_limit))));
            } else {
                final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clock_app_widget_common);
                views.setViewVisibility(R.id.appwidget_progress, VISIBLE);
                appWidgetManager.updateAppWidget(widgetIds.get(index), views);
                // Shows the progress indicator immediately, then hands loading to a background
                // thread with this provider so it can call back into renderWeatherWidget.
                new WidgetUpdateThread(ClockAppWidget6.this, config, context, now, widgetIds.get(index), appWidgetManager, (byte) 1).start();
            }
        }
    }

    /**
     * Builds the complete RemoteViews for one widget from already loaded content and pushes it, so
     * it can be called both from onUpdate and from the background loader.
     */
    public final void renderWeatherWidget(final Context context,final AppWidgetManager appWidgetManager, final int appWidgetId,final WidgetConfig config, final WidgetContent widgetContent) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clock_app_widget_common);
        views.setViewVisibility(R.id.appwidget_progress, View.INVISIBLE);
        RectF rectF = getWidgetSize(context, appWidgetManager, appWidgetId, 2, 1);
        // dim is the width-to-height ratio of the widget; w is the bitmap width for a fixed height
        // of 270, e.g. dim 2 gives 540.
        float dim = rectF.width() / rectF.height(); int w = (int) (270 * dim);
        // The extra 0.1 enlarges the scale returned for the chosen font.
        float fontScale = FontCache.scaleFor(config.fontFace, false) + 0.1f;
        // A ratio below 1 means the widget is taller than wide; this layout drops the time text
        // and uses the portrait bitmap sizes below.
        boolean small = dim < 1f;
        boolean success = widgetContent.success;
        List<DailyForecast> data = widgetContent.forecasts;
        List<String> textList = widgetContent.texts;
        if (success) {
            views.setOnClickPendingIntent(R.id.appwidget_common_frame, createClickIntent(appWidgetId, context, "6", config.clickAction, config.clickActionName));
            views.setViewVisibility(R.id.appwidget_text, INVISIBLE);
            views.setViewVisibility(R.id.appwidget_warning_image, View.INVISIBLE);
            Typeface typeface = FontCache.getInstance(context).getTypefaceByName(config.fontFace);
            String time = null;
            int maxLines = Integer.MAX_VALUE;
            Spannable hourly;
            Bitmap bmpCity = null;
            Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
            // With three or more texts the content is a prepared summary: index 1 names a city
            // image and index 2 holds the weather text, with "|" marking line breaks.
            if (textList != null && textList.size() >= 3) {
                String loc = textList.get(1);
                // Cache key combines the city text and icon tint, so the same city with another
                // tint maps to another bitmap.
                String fileName = textList.get(1) + "#" + config.iconTint;
                bmpCity = bitmapCache.get(fileName);
                String weather = textList.get(2).replace("|", "\n");
                Spannable spannable = new SpannableString(weather);
                // Everything from the first "↓" onward is drawn at half size, so the min/max part
                // sits smaller than the main text.
                int index = weather.indexOf("\u2193");
                if (index >= 0) {
                    spannable.setSpan(new RelativeSizeSpan(0.5f), index, weather.length(), 0);
                }
                if (textList.size() >= 4 && !small) {
                    time = textList.get(3);
                }
                hourly = spannable;
                maxLines = 2;
            } else if (data != null) {
                DailyForecast f = data.get(0);
                // The current-conditions slot is shown only when enabled and item 0 is not stale;
                // its "@ " placeholder then takes one of the slots.
                String c = config.showCurrent && !f.isStale() ? "@ " : "";
                // At most four slots in total: with current shown and six entries, count = min(3,
                // 5) = 3; without it, count = min(4, 5) = 4.
                int count = Math.min(c.isEmpty() ? 4 : 3, data.size() - 1);
                String weather = "@ ".repeat(count).trim();
                hourly = new SpannableString(c + weather);
                String resPrefix = "android.resource://" + context.getPackageName() + "/drawable/";
                if (!c.isEmpty()) {
                    String url;
                    // The icon source follows the style key suffix: "OpenWeather3" uses the round
                    // icon path, "OpenWeather4" or "OpenWeather" the emoji, any other the icon
                    // URL.
                    if (config.styleKey.endsWith("OpenWeather3")) {
                        url = f.roundIconPath;
                    } else if (config.styleKey.endsWith("OpenWeather4") || config.styleKey.endsWith("OpenWeather")) {
                        url = f.emoji;
                    } else {
                        url = f.iconUrl;
                    }
                    String text = f.temperature;
                    String panText = null;
                    if (config.showSecondaryText) {
                        panText = f.humidity;
                    }
                    // URLs pointing into this app's drawables are turned into a resource id so the
                    // span loads the local drawable instead of a URL.
                    if (url != null && url.startsWith(resPrefix)) {
                        int resId = context.getResources().getIdentifier(url.substring(resPrefix.length()), "drawable", context.getPackageName());
                        hourly.setSpan(new TextStyleSpan(context, config.fontStyle, config.fontColor, null, config.iconTint, null, resId, text, panText), 0, 1, 0);
                    } else {
                        hourly.setSpan(new TextStyleSpan(context, config.fontStyle, config.fontColor, null, config.iconTint, null, url, text, panText), 0, 1, 0);
                    }
                }
                // Each "@" sits at an even offset after the prefix: with c = "@ " the text is "@ @
                // @ @" and day i covers c.length() + 2i − 2, e.g. day 1 spans 2..3 and day 3 spans
                // 6..7.
                for (int i = 1; i <= count; i++) {
                    DailyForecast f1 = data.get(i);
                    // Day names use the system locale rather than the app context's locale.
                    String dayOfWeek = f1.date.format(DateTimeFormatter.ofPattern("eee").withLocale(locale));
                    // Produces text of the form "↓min°↑max°" for the day span.
                    String temp = StringUtils.appendAndBuild(new StringBuilder("\u2193").append(f1.minTemperature).append("\u00B0\u2191"), f1.maxTemperature, "\u00B0");
                    String url;
                    if (config.styleKey.endsWith("OpenWeather3")) {
                        url = f1.roundIconPath;
                    } else if (config.styleKey.endsWith("OpenWeather4") || config.styleKey.endsWith("OpenWeather")) {
                        url = f1.emoji;
                    } else {
                        url = f1.iconUrl;
                    }
                    if (url != null && url.startsWith(resPrefix)) {
                        int resId = context.getResources().getIdentifier(url.substring(resPrefix.length()), "drawable", context.getPackageName());
                        hourly.setSpan(new TextStyleSpan(context, config.fontStyle, config.fontColor, null, config.iconTint, dayOfWeek, resId, temp, null), c.length() + i * 2 - 2, c.length() + i * 2 - 1, 0);
                    } else {
                        hourly.setSpan(new TextStyleSpan(context, config.fontStyle, config.fontColor, null, config.iconTint, dayOfWeek, url, temp, null), c.length() + i * 2 - 2, c.length() + i * 2 - 1, 0);
                    }
                }
            } else {
                // With neither a full text list nor forecasts, the first text is drawn as plain
                // content.
                String weather = textList.get(0);
                hourly = new SpannableString(weather);
            }
            Rect expand = new Rect(1, config.insetTop, 0, config.insetBottom);
            Rect rect;
            // Bitmap size follows the ratio: dim 0.75 gives 270×360, dim 0.4 gives 180×450, dim
            // 1.2 (w 324) gives 360×300, dim 2 gives 540×270.
            if (small) {
                if (dim >= 0.5f) {
                    rect = new Rect(0, 0, (int) (360 * dim), 360);
                } else {
                    rect = new Rect(0, 0, 180, (int) (180 / dim));
                }
            } else if (w < 360) {
                rect = new Rect(0, 0, 360, (int) (360 / dim));
            } else {
                rect = new Rect(0, 0, w, 270);
            }
            // The time text is null for narrow widgets and for forecast mode, and the inset rect
            // is passed as a fresh copy.
            Bitmap bitmap = renderTextBitmap(context, rect, maxLines, fontScale,
                    config.alignment, config.fontStyle, config.type, config.backgroundColor, config.backgroundEndColor, config.fontColor, config.endColor,
                    typeface, bmpCity, hourly, time, new Rect(expand));
            views.setImageViewBitmap(R.id.appwidget_image, bitmap);
            views.setViewVisibility(R.id.appwidget_image, VISIBLE);
        } else {
            // On failure the cache decides the look: with an earlier entry the image view and an
            // error badge are shown, otherwise a text line.
            Pair<LocalDateTime, WidgetContent> p = (Pair<LocalDateTime, WidgetContent>) cache.get(appWidgetId);
            views.setOnClickPendingIntent(R.id.appwidget_common_frame, createClickIntent(appWidgetId, context, "6", config.clickAction, config.clickActionName));
            if (p != null) {
                // There was previously a successful rendering of widget. Render the warning image.
                views.setViewVisibility(R.id.appwidget_image, VISIBLE);
                views.setViewVisibility(R.id.appwidget_text, INVISIBLE);
                views.setViewVisibility(R.id.appwidget_warning_image, VISIBLE);
                views.setImageViewResource(R.id.appwidget_warning_image, R.drawable.ic_error);
            } else {
                views.setViewVisibility(R.id.appwidget_image, INVISIBLE);
                views.setViewVisibility(R.id.appwidget_text, VISIBLE);
                views.setViewVisibility(R.id.appwidget_warning_image, INVISIBLE);
                // Without earlier content, the first text, such as the free-version notice, is
                // shown with a weather emoji.
                views.setTextViewText(R.id.appwidget_text, "\u26C5 " + textList.get(0));
            }
        }
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Shared across all instances and threads; keyed by city text plus "#" and icon tint, and read
     * here to place a city image behind the weather text.
     */
    public static final ConcurrentHashMap<String, Bitmap> bitmapCache = new ConcurrentHashMap<>();
}

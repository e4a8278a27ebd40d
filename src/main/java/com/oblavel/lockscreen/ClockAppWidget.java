/*
 * Keeps the widgets at position "Widget-1" drawn from the stored data sources. onUpdate drops the
 * ids listed in the "deleted_widget_ids" preference and reads one source per remaining widget,
 * indexed in step with that id list. A widget without a source first gets a default Clock source
 * written into "data_sources". Each source is parsed into a WidgetConfig, its content is loaded
 * for a single shared timestamp, and updateViews turns both into a RemoteViews that it pushes to
 * the AppWidgetManager. Deleting or disabling widgets clears the ids stored for this position.
 */
package com.oblavel.lockscreen;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.view.View;
import android.widget.RemoteViews;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPreferences;
import unnamed.StringUtils;
import unnamed.WidgetConfig;
import unnamed.WidgetContent;

/**
 * Provider for the "Widget-1" position, the clock widget. A widget with no stored source gets a
 * Clock source. BackgroundService re-sends the update every second for clocks that show seconds.
 */
public class ClockAppWidget extends BaseWidgetProvider {

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        // The position string must be the same one onUpdate uses, or the ids of another position
        // would be cleared.
        clearWidgetIds(context, "Widget-1", appWidgetIds);
    }

    @Override
    public final void onDisabled(Context context) {
        // Android calls this once the last widget of this provider is gone, so no real ids arrive
        // here.
        clearWidgetIds(context, "Widget-1", new int[]{0});
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // One timestamp serves the whole pass, so every widget updated together shows the same
        // time.
        LocalDateTime now = LocalDateTime.now();
        // The deleted ids are kept as strings, so each int id is compared by its decimal text,
        // e.g. 42 as "42".
        Set<String> deletedIds = StringUtils.getStringSet(AppPreferences.getPreferences(context), "deleted_widget_ids");
        List<Integer> notDeletedIds = new ArrayList<>();
        for (int id : appWidgetIds) {
            if (!deletedIds.contains(Integer.valueOf(id).toString())) {
                notDeletedIds.add(id);
            }
        }
        // An interruption while loading content abandons the remaining widgets in this pass.
        try {
            // The array lines up with notDeletedIds by index, and entry i is null when widget i
            // has no stored source.
            JSONObject[] widgetSources = selectWidgetSources(context, "Widget-1", notDeletedIds);
            for (int i = 0; i < notDeletedIds.size(); i++) {
                if (widgetSources[i] == null) {
                    // The new source is written into the preferences, so the array is read again
                    // to pick it up; this happens once for each widget that lacks a source.
                    addDataSource(i, context, notDeletedIds);
                    widgetSources = selectWidgetSources(context, "Widget-1", notDeletedIds);
                }
                // The entry can still be null when the stored list could not be parsed; that
                // widget is then skipped in this pass and keeps its old views.
                if (widgetSources[i] == null) {
                    continue;
                }
                WidgetConfig widgetConfig = parseWidgetConfig(context, widgetSources[i]);
                // A source that cannot be parsed is skipped as well, and its widget is left as it
                // was.
                if (widgetConfig == null) {
                    continue;
                }
                WidgetContent widgetContent = widgetConfig.loadContent(context, now);
                updateViews(context, appWidgetManager, notDeletedIds.get(i), widgetConfig, widgetContent);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a default Clock source for the widget at index i to the stored data_sources list.
     * Returns null when the stored list can't be parsed.
     */
    public final JSONObject addDataSource(int i, Context context, List<Integer> notDeletedIds) {
        // This stays null when the stored text fails to parse before the new object is built, and
        // the caller then finds no source on its re-read.
        JSONObject createDataSource = null;
        SharedPreferences sharedPref = context.getSharedPreferences(AppPreferences.getPreferencesName(context), Context.MODE_PRIVATE);
        // With nothing stored, the default text parses to an object holding an empty data_sources
        // array.
        String currentValue = sharedPref.getString("data_sources", "{data_sources:[]}");
        try {
            JSONObject dataSourceLists = new JSONObject(currentValue);
            JSONArray dataSourceArray = dataSourceLists.getJSONArray("data_sources");
            createDataSource = new JSONObject();
            createDataSource.put("position", "Widget-1");
            createDataSource.put("type", "Clock");
            createDataSource.put("style_key", "Time");
            createDataSource.put("font_size", "XXL");
            createDataSource.put("font_color", 0xFFFFFFFF);
            createDataSource.put("click_action", "");
            // widget_id ties the new source to the widget at index i of the filtered id list.
            createDataSource.put("widget_id", notDeletedIds.get(i));
            // create_time is in milliseconds since the epoch.
            createDataSource.put("create_time", new Date().getTime());
            dataSourceArray.put(createDataSource);
            dataSourceLists.put("data_sources", dataSourceArray);
            // apply updates the in-memory preferences at once and writes to disk later, so a read
            // of the same preferences right afterwards sees the new list.
            sharedPref.edit().putString("data_sources", dataSourceLists.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createDataSource;
    }

    public final void updateViews(Context context, AppWidgetManager appWidgetManager,
            int widgetId, WidgetConfig widgetConfig, WidgetContent content) {
        // A new RemoteViews is built on every update, so nothing set by an earlier update carries
        // over; every view state the widget needs is set below.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.clock_app_widget_common);
        remoteViews.setViewVisibility(R.id.appwidget_progress, View.INVISIBLE);
        // The click intent is built from the widget id, the slot "1", and the source's click
        // action and its name.
        remoteViews.setOnClickPendingIntent(R.id.appwidget_common_frame,
                createClickIntent(widgetId, context, "1", widgetConfig.clickAction, widgetConfig.clickActionName));
        if (!content.success) {
            // Failure shows the first value as text.
            remoteViews.setViewVisibility(R.id.appwidget_image, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.appwidget_text, View.VISIBLE);
            remoteViews.setTextViewText(R.id.appwidget_text,
                    content.values == null || content.values.isEmpty() ? "" : String.valueOf(content.values.get(0)));
        } else {
            remoteViews.setViewVisibility(R.id.appwidget_text, View.INVISIBLE);
            // This is the rectangle the content is drawn into, taken from the widget's current
            // size.
            RectF rect = getWidgetSize(context, appWidgetManager, widgetId, 2, 1);
            renderWidget(context, remoteViews, widgetConfig, content, rect);
        }
        // This replaces whatever the widget showed before.
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }
}

/*
 * Draws an image widget with the same flow as the battery widget. onUpdate skips ids marked
 * deleted, stores a default Image source for any instance that has none, loads content on the
 * calling thread and redraws each instance. updateViews shows the first value as text on failure
 * and otherwise has renderWidget draw the content at the widget's current size.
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
 * Implementation of App Widget functionality.
 */
public class ClockAppWidget3 extends BaseWidgetProvider {

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
        }
        // Uses the Widget-3 position key that addDataSource stores in new sources.
        clearWidgetIds(context, "Widget-3", appWidgetIds);
    }

    @Override
    public final void onDisabled(Context context) {
        clearWidgetIds(context, "Widget-3", new int[]{0});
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
        // One InterruptedException from loadContent stops the loop, leaving the remaining widgets
        // undrawn in this pass.
        try {
            JSONObject[] widgetSources = null;
            widgetSources = selectWidgetSources(context, "Widget-3", notDeletedIds);
            for (int i = 0; i < notDeletedIds.size(); i++) {
                // Missing source: a default is stored and the sources are reselected before index
                // i is read.
                if (widgetSources[ i] == null) {
                    addDataSource(i, context, notDeletedIds);
                    widgetSources = selectWidgetSources(context, "Widget-3", notDeletedIds);
                }

                WidgetConfig widgetConfig = parseWidgetConfig(context, widgetSources[i]);

                WidgetContent widgetContent = widgetConfig.loadContent(context, now);

                updateViews(context, appWidgetManager, notDeletedIds.get(i), widgetConfig ,widgetContent);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The default source points at a bundled drawable through an android.resource URI built from
     * the package name, inside rectangle_frame. Returns null when the stored value has no
     * data_sources array, since the object is created only after that read.
     */
    public final JSONObject addDataSource(int i, Context context, List<Integer> notDeletedIds) {
        JSONObject createDataSource = null;
        // add widget data source
        SharedPreferences sharedPref = context.getSharedPreferences(AppPreferences.getPreferencesName(context), Context.MODE_PRIVATE);
        String currentValue = sharedPref.getString("data_sources", "{data_sources:[]}");
        try {
            JSONObject dataSourceLists = new JSONObject(currentValue);
            JSONArray dataSourceArray = dataSourceLists.getJSONArray("data_sources");
            createDataSource = new JSONObject();
            createDataSource.put("position", "Widget-3");
            createDataSource.put("type", "Image");
            createDataSource.put("image_path",
                    "android.resource://" + context.getPackageName() + "/drawable/demo_image");
            createDataSource.put("photo_frame", "rectangle_frame");
            createDataSource.put("third_color", 0xffe0e0e0);
            createDataSource.put("font_size", "XXL");
            createDataSource.put("widget_id", notDeletedIds.get(i));
            Date date = new Date();
            createDataSource.put("create_time", date.getTime());
            dataSourceArray.put(createDataSource);
            dataSourceLists.put("data_sources", dataSourceArray);
            sharedPref.edit().putString("data_sources", dataSourceLists.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createDataSource;
    }

    public final void updateViews(Context context, AppWidgetManager appWidgetManager,
            int widgetId, WidgetConfig widgetConfig, WidgetContent content) {
        // Construct the RemoteViews object
        RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(), R.layout.clock_app_widget_common);

        remoteViews.setViewVisibility(R.id.appwidget_progress, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.appwidget_progress, View.INVISIBLE);
        boolean success = content.success;
        List<String> value = content.values;
        // Failure puts the first value in the text view, so values must be non-empty, and attaches
        // no click action.
        if (!success) {
            remoteViews.setViewVisibility(R.id.appwidget_image, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.appwidget_text, View.VISIBLE);
            remoteViews.setTextViewText(R.id.appwidget_text, value.get(0));
        } else {
            remoteViews.setViewVisibility(R.id.appwidget_text, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.appwidget_image, View.VISIBLE);

            // The click action is attached only on success, with the id string 3 for this widget.
            remoteViews.setOnClickPendingIntent(R.id.appwidget_common_frame,
                    createClickIntent(widgetId, context, "3", widgetConfig.clickAction, widgetConfig.clickActionName));
            // The RectF from getWidgetSize tells renderWidget what size to draw the content at.
            RectF rect = getWidgetSize(context, appWidgetManager, widgetId, 2, 1);
            renderWidget(context, remoteViews, widgetConfig, content, rect);

        }

        // Each call replaces the widget's whole view state with this RemoteViews.
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }

}

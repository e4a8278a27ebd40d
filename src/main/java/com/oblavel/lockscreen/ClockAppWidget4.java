/*
 * Renders the app widget at the "Widget-4" position. onUpdate first drops ids listed in the
 * "deleted_widget_ids" preference set. For each remaining id it looks up a stored JSON data
 * source, creating and saving a default text source when none exists, parses it into a
 * WidgetConfig and builds content for the current time. renderWidget then shows either a plain
 * text fallback or a bitmap drawn to match the widget's aspect ratio, and pushes the RemoteViews
 * to the AppWidgetManager. onDeleted and onDisabled clear stored ids for the same position.
 */
package com.oblavel.lockscreen;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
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
import unnamed.FontCache;
import unnamed.StringUtils;
import unnamed.WidgetConfig;
import unnamed.WidgetContent;

public class ClockAppWidget4 extends BaseWidgetProvider {

  public final void renderWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, WidgetConfig widgetConfig, WidgetContent widgetContent) {
      RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clock_app_widget_common);

      // Progress and text both start hidden, and each branch below makes exactly one of text or
      // image visible. lines must hold at least one entry in either branch.
      views.setViewVisibility(R.id.appwidget_progress, View.INVISIBLE);
      views.setViewVisibility(R.id.appwidget_text, View.INVISIBLE);

      boolean isImage = widgetContent.success;
      List<String> lines = widgetContent.lines;

      // A failed content build falls back to the text view showing the first line, and the frame
      // gets no click intent.
      if (!isImage) {
        views.setViewVisibility(R.id.appwidget_image, View.INVISIBLE);
        views.setViewVisibility(R.id.appwidget_text, View.VISIBLE);

        views.setTextViewText(R.id.appwidget_text, lines.get(0));

      } else {
        views.setViewVisibility(R.id.appwidget_text, View.INVISIBLE);
        views.setViewVisibility(R.id.appwidget_image, View.VISIBLE);

        PendingIntent pendingIntent =
            createClickIntent(appWidgetId, context, "4", widgetConfig.clickAction, widgetConfig.clickTarget);
        views.setOnClickPendingIntent(R.id.appwidget_common_frame, pendingIntent);

        // Height is fixed at baseSize and width follows the aspect ratio. A 300x150 widget has asp
        // 2, giving 500x250. A 300x300 widget is taller than 250, so its 250x250 canvas doubles to
        // 500x500. Narrow widgets with asp below 0.5 also double.
        RectF size = getWidgetSize(context, appWidgetManager, appWidgetId, 2, 1);
        final int baseSize = 250;
        float asp = size.width() / size.height();
        int w = (int) (asp * baseSize);
        int h = baseSize;
        if(asp < 0.5f || size.height() > baseSize) {
          w *= 2;
          h *= 2;
        }


        String message =  lines.get(0);

        // narrow widgets without sub text are drawn separately
        if(!widgetConfig.subText.isEmpty() || !(asp < .5)) {
          // The bitmap path runs when a sub text is set or asp is at least 0.5. The message and
          // sub text are drawn into a w x h canvas, using the font scale of the configured
          // typeface.
          Bitmap textBitmap = renderTextBitmap(context,
              new Rect(0, 0, w, h),
              Integer.MAX_VALUE,
              FontCache.scaleFor(widgetConfig.typefaceName, false),
              widgetConfig.alignment,
              widgetConfig.fontStyle,
              widgetConfig.type,
              widgetConfig.backgroundColor,
              widgetConfig.backgroundEndColor,
              widgetConfig.textColor,
              widgetConfig.endColor,
              FontCache.getInstance(context).getTypefaceByName(widgetConfig.typefaceName),
              null,
              message,
              widgetConfig.subText,
              new Rect(1, widgetConfig.paddingTop,0, widgetConfig.paddingBottom));
          views.setImageViewBitmap(R.id.appwidget_image, textBitmap);
        }
        else {
          // Only narrow widgets without sub text reach this branch, which hands the views and
          // measured size to the overload that takes RemoteViews.
          renderWidget(context, views, widgetConfig, widgetContent, size);
        }
      }
      // Runs on both paths, so the views are pushed even when only the text fallback was set.
      appWidgetManager.updateAppWidget(appWidgetId, views);
  }

  @Override
  public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    LocalDateTime now = LocalDateTime.now();
    SharedPreferences prefs = AppPreferences.getPreferences(context);
    // Ids recorded as deleted are skipped, so an update for a removed widget does not create a
    // data source for it here.
    Set<String> deletedAppIds = StringUtils.getStringSet(prefs, "deleted_widget_ids");
    List<Integer> newAppIds = new ArrayList<>();
    for(int appWidgetId : appWidgetIds) {
      if(!deletedAppIds.contains(Integer.valueOf(appWidgetId).toString())) {
        newAppIds.add(appWidgetId);
      }
    }
    try {
      // positionSources is indexed like newAppIds, so entry i belongs to newAppIds.get(i).
      JSONObject[] positionSources = selectWidgetSources(context, "Widget-4", newAppIds);
      for (int i = 0; i < newAppIds.size(); i++) {
        // A missing source is saved with defaults and the whole array is re-read, so
        // positionSources[i] holds the new entry before it is parsed.
        if(positionSources[i] == null) {
          addDefaultDataSource(i, context, newAppIds);
          positionSources = selectWidgetSources(context, "Widget-4", newAppIds);
        }
        WidgetConfig widgetConfig = parseWidgetConfig(context, positionSources[i]);
        WidgetContent widgetContent = widgetConfig.buildContent(context, now);
        renderWidget(context, appWidgetManager, newAppIds.get(i), widgetConfig, widgetContent);
      }
    } catch (InterruptedException e) {
      // An interruption ends the loop, so ids after that point are not rendered in this update.
      e.printStackTrace();
    }
  }

  /**
   * Appends one default text data source for newAppIds.get(i) to the JSON stored under
   * "data_sources" and saves it with apply(). On a JSONException nothing is saved, and the
   * returned value is null or a partly filled object.
   */
  public final JSONObject addDefaultDataSource(int i, Context context, List<Integer> newAppIds) {
    JSONObject finalWsObject = null;
    SharedPreferences sp = context.getSharedPreferences(AppPreferences.getPrefsFileName(context), Context.MODE_PRIVATE);
    // With no stored value, the lenient org.json parser reads this default as an object holding an
    // empty array.
    String result = sp.getString("data_sources", "{data_sources:[]}");
    try {
      JSONObject jsonResult = new JSONObject(result);
      JSONArray allWsJsonArray = jsonResult.getJSONArray("data_sources");
      finalWsObject = new JSONObject();
      finalWsObject.put("position", "Widget-4");
      finalWsObject.put("type", "Text");
      finalWsObject.put("title_key", context.getText(R.string.title));
      finalWsObject.put("content", context.getText(R.string.your_notes));
      finalWsObject.put("font_size", "m");
      finalWsObject.put("font_face", "Open Sans");
      finalWsObject.put("font_style", "");
      finalWsObject.put("alignment", "Center");
      finalWsObject.put("background_color", -10496);
      finalWsObject.put("background_end_color", -1);
      finalWsObject.put("font_color", -16777216);
      finalWsObject.put("widget_id", newAppIds.get(i));
      finalWsObject.put("create_time", new Date().getTime());
      allWsJsonArray.put(finalWsObject);
      jsonResult.put("data_sources", allWsJsonArray);
      sp.edit().putString("data_sources", jsonResult.toString()).apply();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return finalWsObject;
  }

  @Override
  public final void onDeleted(Context context, int[] appWidgetIds) {

    for (int appWidgetId : appWidgetIds) {

    }
    // Passes the removed ids to clearWidgetIds, scoped to the "Widget-4" position.
    clearWidgetIds(context, "Widget-4", appWidgetIds);
  }

  @Override
  public final void onDisabled(Context context) {
    // Android calls onDisabled when the last instance of this provider is removed. Here a single
    // id of 0 is passed for this position.
    clearWidgetIds(context, "Widget-4", new int[] {0});
  }

}

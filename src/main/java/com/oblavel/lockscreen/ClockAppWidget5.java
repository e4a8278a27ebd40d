/*
 * Renders the app widget at the "Widget-5" position, whose default data source is a step counter.
 * onUpdate filters out ids in "deleted_widget_ids" and loads or creates one JSON data source per
 * id. It replaces the built content with a wrapped notice when the activity-recognition permission
 * is missing on Android 10 and later, or when the "start_service" preference is off. renderWidget
 * shows failed or wrapped content as plain text. Otherwise it draws a bitmap sized from the
 * widget's aspect ratio, optionally led by a symbol glyph. The baseSize field is shared across
 * render calls on the instance.
 */
package com.oblavel.lockscreen;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.PermissionChecker;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPreferences;
import unnamed.CustomTypefaceSpan;
import unnamed.FontCache;
import unnamed.BroadcastSender;
import unnamed.StringUtils;
import unnamed.WidgetConfig;
import unnamed.WidgetContent;

public class ClockAppWidget5 extends BaseWidgetProvider {

  /**
   * Minimum canvas dimension in pixels. renderWidget raises it to half the widget height and never
   * lowers it, so the value carries over to later renders on the same instance.
   */
  public int baseSize = 100;

  public final void renderWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, WidgetConfig widgetConfig, WidgetContent widgetContent) {

    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clock_app_widget_common);
    RectF size = getWidgetSize(context, appWidgetManager, appWidgetId, 1, 2);
    float asp = size.width() / size.height();

    int minSize = (int) size.height()/2;
    // This assigns the field, not a local. A 400-pixel-high widget sets it to 200, and later
    // smaller widgets keep 200.
    baseSize = Math.max(this.baseSize, minSize);

    int w = (int) (asp * baseSize);
    int h = baseSize;
    // V marks a portrait widget, one narrower than it is tall.
    boolean V = asp < 1;


    boolean isImage = widgetContent.success;
    String format = widgetContent.format;
    List<String> lines = widgetContent.lines;

    // Failed content goes to the text view, and so does content in the "<wrap>$1</wrap>" format,
    // such as the notices built in onUpdate. Only the successful wrapped case gets the click
    // intent.
    if (!isImage || (isImage && format.equals("<wrap>$1</wrap>"))) {
      views.setViewVisibility(R.id.appwidget_progress, View.INVISIBLE);
      views.setViewVisibility(R.id.appwidget_image, View.INVISIBLE);
      views.setViewVisibility(R.id.appwidget_text, View.VISIBLE);

      views.setTextViewText(R.id.appwidget_text, lines.get(0));

      if (isImage) {
        PendingIntent pendingIntent =
            createClickIntent(appWidgetId, context, "5", widgetConfig.clickAction, widgetConfig.clickTarget);
        views.setOnClickPendingIntent(R.id.appwidget_common_frame, pendingIntent);
      }
    } else {
      //Normal rendering
      PendingIntent pendingIntent =
          createClickIntent(appWidgetId, context, "5", widgetConfig.clickAction, widgetConfig.clickTarget);
      views.setOnClickPendingIntent(R.id.appwidget_common_frame, pendingIntent);

      views.setViewVisibility(R.id.appwidget_progress, View.INVISIBLE);
      views.setViewVisibility(R.id.appwidget_text, View.INVISIBLE);

      SpannableString spannableString = null;
      if (format.equals("SYMBOLTEXT")) {
        // SYMBOLTEXT expects at least two lines. The first line chooses the glyph: 0xE900 when it
        // equals the footprint emoji, a space otherwise. The second line is placed below the
        // glyph.
        int symbol = "👣".equals(lines.get(0)) ? 0xE900 : 0x0020;
        spannableString =
            new SpannableString((char) symbol + "\n" + lines.get(1));
        // Only the first character gets the "Symbol" typeface and a 1.25 relative size.
        spannableString.setSpan(
            new CustomTypefaceSpan(
                FontCache.getInstance(context.getApplicationContext()).getTypefaceByName("Symbol"), 0),
            0,
            1,
            0);
        spannableString.setSpan(new RelativeSizeSpan(1.25f), 0, 1, 0);

      } else {
        // Any other format passes a null message to renderTextBitmap.
        spannableString = null;
      }

      //Bitmap
      Rect canvasRect;
      // Portrait widgets with asp of 0.5 or more are 2*baseSize high, and narrower ones are
      // baseSize wide. Landscape widgets are at least 2*baseSize wide. With baseSize 100, a
      // 100x150 widget (asp 0.67) gets 133x200. A 150x100 widget (asp 1.5) widens from 150x100 to
      // 200x133. A 40x200 widget (asp 0.2) gets 100x500.
      if(V) {
        //vertical
        if(asp >= 0.5f) {
          h = this.baseSize * 2;
          w = (int) (h * asp);
        } else {
          w = this.baseSize;
          h = (int) (w / asp);
        }
        canvasRect = new Rect(0, 0, w, h);
      } else {
        //horiz
        if(w < this.baseSize * 2) {
          w = this.baseSize * 2;
          h = (int) (w / asp);
        }
        canvasRect = new Rect(0, 0, w, h);
      }

      // Configurations created before a fixed cutoff with "End" alignment are drawn centred. This
      // rewrites the alignment on the widgetConfig passed in.
      if("End".equals(widgetConfig.alignment) && widgetConfig.createTime < new Date(2024-1900, 1-1, 21).getTime()) {
        widgetConfig.alignment = "Center";
      }

      int topPaddinng = widgetConfig.paddingTop;
      int bottomPadding = widgetConfig.paddingBottom;
      // The font scale is fixed at 1 here, unlike ClockAppWidget4, which scales by typeface.
      Bitmap textBitmap = renderTextBitmap(context,
          canvasRect,
          Integer.MAX_VALUE,
          1,
          widgetConfig.alignment,
          widgetConfig.fontStyle,
          widgetConfig.type,
          widgetConfig.backgroundColor,
          widgetConfig.backgroundEndColor,
          widgetConfig.textColor,
          widgetConfig.endColor,
          FontCache.getInstance(context).getTypefaceByName(widgetConfig.typefaceName),
          null,
          spannableString,
          null,
          new Rect(0, topPaddinng, 0, bottomPadding)
          );
      views.setImageViewBitmap(R.id.appwidget_image, textBitmap);
      // The image view is made visible only after its bitmap has been set.
      views.setViewVisibility(R.id.appwidget_image, View.VISIBLE);
    }

    // Instruct the widget manager to update the widget
    appWidgetManager.updateAppWidget(appWidgetId, views);
  }


  @Override
  public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    LocalDateTime now = LocalDateTime.now();
    SharedPreferences prefs = AppPreferences.getPreferences(context);
    Set<String> deletedAppIds = StringUtils.getStringSet(prefs, "deleted_widget_ids");
    List<Integer> newAppIds = new ArrayList<>();
    for(int appWidgetId : appWidgetIds) {
      if(!deletedAppIds.contains(Integer.valueOf(appWidgetId).toString())) {
        newAppIds.add(appWidgetId);
      }
    }
    try {
      JSONObject[] positionSources = selectWidgetSources(context, "Widget-5", newAppIds);
      for (int i = 0; i < newAppIds.size(); i++) {
        // Besides saving a default source and re-reading the array, this sends a local broadcast
        // whose action is the DataSourceFragment class name.
        if(positionSources[i] == null) {
          addDefaultDataSource(i, context, newAppIds);
          Intent intent = new Intent(DataSourceFragment.class.getName());
          BroadcastSender.getInstance(context).sendBroadcastLocal(intent);
          positionSources = selectWidgetSources(context, "Widget-5", newAppIds);
        }
        WidgetConfig widgetConfig = parseWidgetConfig(context, positionSources[i]);
        WidgetContent widgetContent = widgetConfig.buildContent(context, now);
        // A result other than 0 (PERMISSION_GRANTED) means the permission is not granted. The
        // content then becomes a wrapped notice prefixed with the footprint emoji, which
        // renderWidget shows as text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && PermissionChecker.checkSelfPermission(context, "android.permission.ACTIVITY_RECOGNITION") != 0) {
          widgetContent = new WidgetContent(true, "<wrap>$1</wrap>",
              Arrays.asList("👣 "+ context.getString(R.string.require_user_grant_permission)));
        }
        // This check runs after the permission check, so when both conditions hold the service
        // notice is the one shown.
        if(!context.getSharedPreferences(AppPreferences.getPrefsFileName(context), Context.MODE_PRIVATE)
            .getBoolean("start_service", false)) {
          widgetContent = new WidgetContent(true, "<wrap>$1</wrap>",
              Arrays.asList("👣 "+ context.getString(R.string.require_turn_on_service)));
        }
        renderWidget(context, appWidgetManager, newAppIds.get(i), widgetConfig, widgetContent);
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  /**
   * Works like the Widget-4 default, but saves a step counter source with its own style, integer
   * font size, face, outline style and colour.
   */
  public final JSONObject addDefaultDataSource(int i, Context context, List<Integer> newAppIds) {
    JSONObject finalWsObject = null;
    SharedPreferences sp = context.getSharedPreferences(AppPreferences.getPrefsFileName(context), Context.MODE_PRIVATE);
    String result = sp.getString("data_sources", "{data_sources:[]}");
    try {
      JSONObject jsonResult = new JSONObject(result);
      JSONArray allWsJsonArray = jsonResult.getJSONArray("data_sources");
      finalWsObject = new JSONObject();
      finalWsObject.put("position", "Widget-5");
      finalWsObject.put("type", "Step Counter");
      finalWsObject.put("style_key", "one");
      finalWsObject.put("font_size_int", 36);
      finalWsObject.put("font_face", "Rajdhani Medium");
      finalWsObject.put("font_style", "outline");
      finalWsObject.put("alignment", "Center");
      finalWsObject.put("font_color", -11404545);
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
    for (int appWidgetId : appWidgetIds) {}
    // Passes the removed ids to clearWidgetIds, scoped to the "Widget-5" position.
    clearWidgetIds(context, "Widget-5", appWidgetIds);
  }

  @Override
  public final void onDisabled(Context context) {
    // Android calls onDisabled when the last instance of this provider is removed. Here a single
    // id of 0 is passed for this position.
    clearWidgetIds(context, "Widget-5", new int[] {0});
  }
}

/*
 * Draws a battery widget on the calling thread. onUpdate skips ids marked deleted, gives any
 * instance without a stored source a default Battery source through addDataSource, loads content
 * with WidgetConfig.loadContent and passes it to updateViews. Battery styles are drawn here: a
 * battery drawable becomes an icon bitmap, and the percentage text is composited with it into a
 * box shaped like the widget. Every other style goes to renderWidget. barHeight carries the
 * largest bar size seen by this instance from one draw to the next.
 */
package com.oblavel.lockscreen;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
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
import unnamed.CircleDisplayDrawable;
import unnamed.CommonUtils;
import unnamed.FontCache;
import unnamed.StringUtils;
import unnamed.WidgetConfig;
import unnamed.WidgetContent;

public class ClockAppWidget2 extends BaseWidgetProvider {

    /**
     * Base size for the battery drawable. updateViews raises it to half the widget height and
     * never lowers it, so it only grows on this instance.
     */
    public int barHeight = 100;

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
        }
        clearWidgetIds(context, "Widget-2", appWidgetIds);
    }

    @Override
    public final void onDisabled(Context context) {
        clearWidgetIds(context, "Widget-2", new int[]{0});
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
        // One InterruptedException from loadContent ends the whole loop, so widgets after that one
        // are not redrawn in this pass.
        try {
            JSONObject[] widgetSources = null;
            widgetSources = selectWidgetSources(context, "Widget-2", notDeletedIds);
            for (int i = 0; i < notDeletedIds.size(); i++) {
                // Missing source: a default is stored and the sources are reselected before index
                // i is read.
                if (widgetSources[ i] == null) {
                    addDataSource(i, context, notDeletedIds);
                    widgetSources = selectWidgetSources(context, "Widget-2", notDeletedIds);
                }

                WidgetConfig widgetConfig = parseWidgetConfig(context, widgetSources[i]);

                WidgetContent widgetContent = widgetConfig.loadContent(context, now);

                updateViews(context, appWidgetManager, notDeletedIds.get(i), widgetConfig , widgetContent);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a default Battery source for notDeletedIds.get(i) to the stored JSON list and
     * returns it. Returns null if the stored value has no data_sources array, because the object
     * is created only after that read.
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
            createDataSource.put("position", "Widget-2");
            createDataSource.put("type", "Battery");
            createDataSource.put("style_key", "IconHorizontal");
            createDataSource.put("alignment", "Center");
            createDataSource.put("font_size", "XXL");
            createDataSource.put("font_face", "Abeezee");
            createDataSource.put("font_style", "");
            createDataSource.put("font_color", 0xffffffff);
            createDataSource.put("end_color", 0xff80ecff);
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
        boolean success = content.success;
        String contentStyleName = content.styleName;
        List<String> value = content.values;
        // Failure shows the first value as plain text and attaches no click action.
        if (!success) {
            remoteViews.setViewVisibility(R.id.appwidget_image, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.appwidget_text, View.VISIBLE);
            remoteViews.setTextViewText(R.id.appwidget_text, value.get(0));
        } else {
            remoteViews.setViewVisibility(R.id.appwidget_progress, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.appwidget_text, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.appwidget_image, View.VISIBLE);
            remoteViews.setOnClickPendingIntent(R.id.appwidget_common_frame,
                    createClickIntent(widgetId, context, "2", widgetConfig.clickAction, widgetConfig.clickActionName));
            RectF rect = getWidgetSize(context, appWidgetManager, widgetId, 1, 1);
            // Width over height: 2.0 for a wide widget, below 1 for a tall one.
            float x2y = rect.width() / rect.height();

            if (contentStyleName.equals("BATTERY_HORIZONTAL") || contentStyleName.equals("BATTERY")) {
                Resources res = context.getResources();
                int layoutDirection = res.getConfiguration().getLayoutDirection();
                boolean rtlMode = View.LAYOUT_DIRECTION_RTL == layoutDirection;
                // A widget taller than wide counts as borderless. This changes the drawable
                // bounds, the icon position factor and the box chosen below.
                boolean borderless = x2y < 1;

                int c = widgetConfig.fontColor;
                // values is read by position. Item 0 is the level, parsed as an int for the
                // drawable and the text, so non-numeric input throws NumberFormatException. Items
                // 1 and 2 switch on the charging and alarm marks when equal to Y, and item 4 is
                // the suffix.
                int l = Integer.parseInt(value.get(0));
                String suffix = value.get(4);

                // A widget 300 high raises barHeight from 100 to 150. A later 120-high draw keeps
                // 150.
                barHeight = Math.max(barHeight, (int) rect.height() / 2);
                CircleDisplayDrawable circleDisplayDrawable;

                // The horizontal style is barHeight wide and 0.56 of it high, 150 by 84 at
                // barHeight 150. The vertical style swaps the two sides.
                if (contentStyleName.equals("BATTERY_HORIZONTAL")) {
                    circleDisplayDrawable =
                            new CircleDisplayDrawable(context, barHeight, (int)(barHeight * 0.56f),
                                    null, widgetConfig.fontStyle, widgetConfig.borderColor, widgetConfig.thirdColor, c, null,
                                    90, 0, "BATTERY");
                    circleDisplayDrawable.setBounds(0, 0, barHeight, (int) (barHeight * 0.56f));
                } else {
                    circleDisplayDrawable =
                            new CircleDisplayDrawable(context, (int)(barHeight * 0.56f), barHeight,
                                    null, widgetConfig.fontStyle, widgetConfig.borderColor, widgetConfig.thirdColor, c, null,
                                    0, 0, "BATTERY");
                    if (borderless) {
                        // Borderless vertical bounds start 0.2 of barHeight above the top, -30 at
                        // barHeight 150.
                        circleDisplayDrawable.setBounds(0, (int) (-barHeight * 0.2f),
                                (int) (barHeight * 0.56f),  barHeight);
                    } else {
                        circleDisplayDrawable.setBounds(0, 0,
                                (int) (barHeight * 0.56f), barHeight);
                    }
                }
                circleDisplayDrawable.setLevel(l);
                if ("Y".equals(value.get(1))) {
                    circleDisplayDrawable.showCharging();
                }
                if ("Y".equals(value.get(2))) {
                    circleDisplayDrawable.enableAlarm();
                }
                String text = CommonUtils.formatPercentLocalized(l);
                // Position factor for the icon: 2.4 for horizontal, 1 for borderless vertical, 1.5
                // otherwise.
                float contentPosition2y = 1.5f;
                if (contentStyleName.startsWith("BATTERY_HORIZONTAL")) {
                    contentPosition2y = 2.4f;
                } else if (borderless) {
                    contentPosition2y = 1f;
                } else {
                    contentPosition2y = 1.5f;
                }
                Bitmap iconBitmap = renderRotatedIcon(circleDisplayDrawable, "Center", rtlMode, "TopDown", 0, 0, contentPosition2y);
                if (widgetConfig.showSuffix) {
                    text = StringUtils.concat(text, " ", suffix);
                }
                // Without border, b is twice the icon height tall and x2y times that wide, widened
                // to twice the icon width if narrower. An icon 150 wide and 84 tall at x2y 1.2
                // gives 201 < 300, so b is 300 by 250.
                int height = iconBitmap.getHeight() * 2;
                int width = (int) (height * x2y);
                Rect b = null;
                // Borderless horizontal takes the icon width and divides by x2y for the height.
                // Vertical uses twice the icon height while x2y is at least 0.5, and the icon
                // width for narrower widgets.
                if (borderless) {
                    if (contentStyleName.startsWith("BATTERY_HORIZONTAL")) {
                        b = new Rect(0, 0, iconBitmap.getWidth(),
                                (int) (iconBitmap.getWidth() / x2y));
                    } else {
                        if (x2y >= 0.5f) {
                            b = new Rect(0, 0, (int) (iconBitmap.getHeight() * 2 * x2y),
                                    iconBitmap.getHeight() * 2);
                        } else {
                            b = new Rect(0, 0, iconBitmap.getWidth(),
                                    (int) (iconBitmap.getWidth() / x2y));
                        }
                    }
                } else {
                    if (width < iconBitmap.getWidth() * 2) {
                        b = new Rect(0, 0, iconBitmap.getWidth() * 2, (int) (iconBitmap.getWidth() * 2f / x2y));
                    } else {
                        b = new Rect(0, 0, width, height);
                    }
                }
                // widths is 2 when the text contains a space, as when the suffix was added, and 1
                // otherwise. It is passed on to renderTextBitmap.
                int widths = 2;
                if (text.indexOf(" ") == -1) {
                    widths = 1;
                }
                Rect pd = new Rect(1,  widgetConfig.paddingTop, 0,  widgetConfig.paddingBottom);
                FontCache fontCache = FontCache.getInstance(context);
                Typeface typeface = fontCache.getTypefaceByName(widgetConfig.fontFace);
                Bitmap compositeDisplay = renderTextBitmap(context, b, widths, 1.1f,
                        widgetConfig.alignment, widgetConfig.fontStyle, widgetConfig.type, widgetConfig.backgroundColor, widgetConfig.backgroundEndColor,
                        widgetConfig.fontColor, widgetConfig.endColor, typeface, iconBitmap, text, null, pd);
                remoteViews.setImageViewBitmap(R.id.appwidget_image, compositeDisplay);
                remoteViews.setViewVisibility(R.id.appwidget_image, View.VISIBLE);
            } else {
                // The wrap style gets maxFontSize set to 20 on the config object itself before the
                // generic renderer runs.
                if (contentStyleName.equals("<wrap>$1</wrap>")) {
                    widgetConfig.maxFontSize = 20;
                }
                renderWidget(context, remoteViews, widgetConfig, content, rect);
            }
        }

        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }

}

/*
 * Drives a quote widget whose content is fetched in the background and cached per widget id in the
 * inherited cache. onUpdate drops ids listed as deleted and looks up each widget's data source,
 * creating and saving a default Quotes source when there is none. A cached entry that is still
 * fresh is redrawn directly. A source whose count is above 2 gets a limit message unless a
 * purchase token exists. Any other widget shows a progress indicator while a WidgetUpdateThread
 * does the work. renderWidget turns a WidgetContent into RemoteViews, drawing successful content
 * as a bitmap and failures as an error icon or text.
 */
package com.oblavel.lockscreen;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPreferences;
import unnamed.CommonUtils;
import unnamed.StringUtils;
import unnamed.WidgetConfig;
import unnamed.WidgetContent;
import unnamed.WidgetUpdateThread;

public class ClockAppWidget8 extends BaseWidgetProvider {

	@Override
	public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		// Removing the cached entry makes the next onUpdate for this id skip the cached branch and
		// fetch again at the new size.
		cache.remove(appWidgetId);
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
	}

	@Override
	public final void onDeleted(Context context, int[] ids) {
		for (int id : ids) {
		}
		clearWidgetIds(context, "Widget-8", ids);
	}

	@Override
	public final void onDisabled(Context context) {
		clearWidgetIds(context, "Widget-8", new int[]{0});
	}

	@Override
	public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		final LocalDateTime now = LocalDateTime.now();
		SharedPreferences defaultSharedPreferences = AppPreferences.getDefaultPreferences(context);
		// Deleted ids are stored as decimal strings, so each int id is compared through
		// toString().
		final Set<String> deletedAppWidgetIds = StringUtils.getStringSet(defaultSharedPreferences, "deleted_widget_ids");
		ArrayList<Integer> filteredIds = new ArrayList<Integer>();
		for (int id : appWidgetIds) {
			Integer widgetId = id;
			if (!deletedAppWidgetIds.contains(widgetId.toString()))
				filteredIds.add(widgetId);
		}

		// The result is indexed in step with filteredIds; a null slot means that widget has no
		// source yet.
		JSONObject dataSources[] = selectWidgetSources(context, "Widget-8", filteredIds);
		for (int i = 0; i < filteredIds.size(); i++) {
			// Create a default quotes data source for a widget that has none yet
			if (dataSources[i] == null) {
				SharedPreferences sp = context.getSharedPreferences(AppPreferences.getPreferencesName(context), Context.MODE_PRIVATE);
				String s = sp.getString("data_sources", "{data_sources:[]}");
				try {
					JSONObject jo = new JSONObject(s);
					JSONArray ja = jo.getJSONArray("data_sources");

					JSONObject dataSource = new JSONObject();
					dataSource.put("position", "Widget-8");
					dataSource.put("type", "Quotes");
					dataSource.put("lang_key", "English");
					// Interval is stored as a string in minutes; the freshness check below
					// multiplies it by 60.
					dataSource.put("interval", "60");
					dataSource.put("font_size", "m");
					dataSource.put("font_style", "");
					dataSource.put("font_face", "Jura Light");
					dataSource.put("background_color", 0x80808080);
					dataSource.put("font_color", 0xFFFFFFFF);
					dataSource.put("end_color", 0x00000000);
					dataSource.put("click_action", context.getPackageName());
					dataSource.put("click_action_name", context.getApplicationInfo().loadLabel(context.getPackageManager()) + " " + context.getText(R.string.reload_widget_data));
					dataSource.put("widget_id", filteredIds.get(i));
					dataSource.put("create_time", (new Date()).getTime());
					ja.put(dataSource);

					jo.put("data_sources", ja);
					sp.edit().putString("data_sources", jo.toString()).apply();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Re-selects all sources so slot i holds the entry just saved; apply() has already
				// updated the in-memory preferences.
				dataSources = selectWidgetSources(context, "Widget-8", filteredIds);
			}
			// optInt yields 0 when count is absent, so such a source never counts as heavy.
			boolean isHeavyUpdating = dataSources[i].optInt("count") > 2;
			WidgetConfig w = parseWidgetConfig(context, dataSources[i]);
			Pair<LocalDateTime, WidgetContent> cp = (Pair<LocalDateTime, WidgetContent>) cache.get(filteredIds.get(i));
			// Cached content is reused while younger than 60 × (max(interval, 30) − 15) seconds.
			// For example, interval 60 gives 2700 s, and interval 10 is raised to 30, giving 900
			// s.
			if (cp != null && Duration.between(cp.first, LocalDateTime.now()).getSeconds() < (long) 60 * (Math.max(w.getInterval(),30) - 15)) {
				renderWidget(context, appWidgetManager, filteredIds.get(i), w, cp.second);
			}
			else if (isHeavyUpdating && !CommonUtils.hasPurchaseToken(context)) {
				// success is false here, so renderWidget shows this message as text. If a stale
				// entry is still cached, it shows the error icon over the old image instead.
				WidgetContent wc = new WidgetContent(false, false, "<wrap>$1</wrap>",
						Arrays.asList(context.getString(R.string.exceed_free_version_display_network_widget_limit)));
				renderWidget(context, appWidgetManager, filteredIds.get(i), w, wc);
			}
			else {
				// A fresh layout with only the progress indicator visible is pushed before the
				// background thread starts.
				RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.clock_app_widget_common);
				rv.setViewVisibility(R.id.appwidget_progress, View.VISIBLE);
				appWidgetManager.updateAppWidget(filteredIds.get(i), rv);
				(new WidgetUpdateThread(this, w, context, now, filteredIds.get(i), appWidgetManager, (byte) 2)).start();
			}
		}
	}

	/**
	 * Rebuilds the common layout from scratch on each call, hides the progress indicator, and
	 * always sets the click intent for this widget id.
	 */
	public final void renderWidget(Context context, AppWidgetManager wm, int appWidgetId, WidgetConfig w, WidgetContent wc) {
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.clock_app_widget_common);
		rv.setViewVisibility(R.id.appwidget_progress, View.INVISIBLE);

		if (wc.success) {
			rv.setOnClickPendingIntent(R.id.appwidget_common_frame, createClickIntent(appWidgetId, context, "8", w.clickAction, w.clickActionName));
			rv.setViewVisibility(R.id.appwidget_text, View.INVISIBLE);
			rv.setViewVisibility(R.id.appwidget_warning_image, View.INVISIBLE);

			RectF widgetSizeInDip = getWidgetSize(context, wm, appWidgetId, 4, 1);
			// Successful content is drawn into a bitmap sized from the widget's reported
			// dimensions.
			renderBitmap(context, rv, w, wc, widgetSizeInDip);

			rv.setViewVisibility(R.id.appwidget_image, View.VISIBLE);
		} else {
			rv.setOnClickPendingIntent(R.id.appwidget_common_frame, createClickIntent(appWidgetId, context, "8", w.clickAction, w.clickActionName));
			// An existing cache entry means an earlier image is still shown, so only the error
			// icon is added on top of it.
			if (cache.get(appWidgetId) != null) {
				rv.setViewVisibility(R.id.appwidget_image, View.VISIBLE);
				rv.setViewVisibility(R.id.appwidget_text, View.INVISIBLE);
				rv.setViewVisibility(R.id.appwidget_warning_image, View.VISIBLE);
				rv.setImageViewResource(R.id.appwidget_warning_image, R.drawable.ic_error);
			} else {
				rv.setViewVisibility(R.id.appwidget_image, View.INVISIBLE);
				rv.setViewVisibility(R.id.appwidget_text, View.VISIBLE);
				rv.setViewVisibility(R.id.appwidget_warning_image, View.INVISIBLE);
				// Without a cached image, the first value is shown as text after an emoji prefix;
				// values must not be empty.
				rv.setTextViewText(R.id.appwidget_text, "\uD83D\uDCAC " + wc.values.get(0));
			}
		}
		wm.updateAppWidget(appWidgetId, rv);
	}

}

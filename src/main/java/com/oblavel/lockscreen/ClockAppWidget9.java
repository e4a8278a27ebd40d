/*
 * Drives an image-capable web widget. The default source points a "Web Site" entry at a page path
 * for an img element. onUpdate has the same deleted-id filtering, default-source creation, cache
 * freshness and limit checks as the quote widget. Fetches are queued on a single background thread
 * through WidgetImageLoader. Intervals under 30 minutes also set an exact alarm that later sends
 * an update broadcast for that widget alone. renderWidget shows a cached bitmap directly when the
 * content is one img tag. Otherwise it renders the HTML with inline image spans from bitmapCache
 * into a bitmap.
 */
package com.oblavel.lockscreen;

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
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPreferences;
import unnamed.CommonUtils;
import unnamed.FontCache;
import unnamed.ScaledImageSpan;
import unnamed.StringUtils;
import unnamed.WidgetConfig;
import unnamed.WidgetContent;
import unnamed.WidgetImageLoader;

public class ClockAppWidget9 extends BaseWidgetProvider {
	/**
	 * Keys are an image value, then "#", then the config's tintColor, as WidgetImageLoader stores
	 * them. renderWidget reads bitmaps from here by that key.
	 */
	public static final ConcurrentHashMap<String, Bitmap> bitmapCache = new ConcurrentHashMap<String, Bitmap>();
	/**
	 * A single thread runs image loads one at a time in submission order, shared by every instance
	 * of this provider.
	 */
	public static final ExecutorService executor = Executors.newSingleThreadExecutor();
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		cache.remove(appWidgetId);
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
	}

	/**
	 * Converts the minute interval to milliseconds, for example 15 minutes to 900000 ms; a zero
	 * interval sets the alarm for the current time.
	 */
	private static void scheduleNextUpdate(Context context, int appWidgetId, int interval) { // in minute
		int delay = interval * 60 * 1000; // in millisecond
		SharedPreferences pref = AppPreferences.getDefaultPreferences(context);
		boolean isPowerSavingEnabled = pref.getBoolean("power_saving", false);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (am != null) {
			// The explicit update intent targets only this widget id, so the alarm's onUpdate
			// refreshes one widget.
			Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null,
										context.getApplicationContext(), ClockAppWidget9.class);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
			// Action, component, type and request code (the widget id) must stay identical in
			// cancelNextUpdate, or its lookup will not find this PendingIntent.
			intent.setType("force_reload");
			// The widget id doubles as the request code, giving each widget its own PendingIntent;
			// FLAG_UPDATE_CURRENT replaces the extras of an existing one.
			PendingIntent pIntent = PendingIntent.getBroadcast(context, appWidgetId, intent,
								PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			long at = System.currentTimeMillis() + delay;
			// From API level S exact alarms need permission; without it no alarm is set at all.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S
							|| am.canScheduleExactAlarms()) {
				// setExact may be deferred in idle mode, while setExactAndAllowWhileIdle can fire
				// there. RTC alarms do not wake the device and are delivered on its next wake.
				if (isPowerSavingEnabled) {
					am.setExact(AlarmManager.RTC, at, pIntent);
				} else {
					am.setExactAndAllowWhileIdle(AlarmManager.RTC, at, pIntent);
				}
			}
		}
	}

	/**
	 * FLAG_NO_CREATE returns null when no matching PendingIntent exists, so a widget without an
	 * alarm is skipped.
	 */
	private static void cancelNextUpdate(Context context, int appWidgetId) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (am != null) {
			Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null,
										context.getApplicationContext(), ClockAppWidget9.class);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
			intent.setType("force_reload");
			PendingIntent pIntent = PendingIntent.getBroadcast(context, appWidgetId, intent,
								PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
			if (pIntent != null) {
				// Cancels the alarm and then the PendingIntent itself, so a later lookup with
				// FLAG_NO_CREATE finds nothing.
				am.cancel(pIntent);
				pIntent.cancel();
			}
		}
	}

	@Override
	public final void onDeleted(Context context, int[] ids) {
		// Alarms are cancelled per id before the ids are cleared, so a removed widget gets no
		// further alarm updates.
		for (int id : ids) {
			cancelNextUpdate(context, id);
		}
		clearWidgetIds(context, "Widget-9", ids);
	}

	@Override
	public final void onDisabled(Context context) {
		super.onDisabled(context);
		clearWidgetIds(context, "Widget-9", new int[]{0});
	}

	@Override
	public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		final LocalDateTime now = LocalDateTime.now();
		SharedPreferences defaultSharedPreferences = AppPreferences.getDefaultPreferences(context);
		final Set<String> deletedAppWidgetIds = StringUtils.getStringSet(defaultSharedPreferences, "deleted_widget_ids");
		ArrayList<Integer> filteredIds = new ArrayList<Integer>();
		for (int id : appWidgetIds) {
			Integer widgetId = id;
			if (!deletedAppWidgetIds.contains(widgetId.toString()))
				filteredIds.add(widgetId);
		}

		// The application context is handed to the background loader because it outlives this
		// broadcast call.
		final Context applicationContext = context.getApplicationContext();
		JSONObject dataSources[] = selectWidgetSources(context, "Widget-9", filteredIds);
		for (int i = 0; i < filteredIds.size(); i++) {
			// Widget-9 (imagery)
			if (dataSources[i] == null) {
				SharedPreferences sp = context.getSharedPreferences(AppPreferences.getPreferencesName(context), Context.MODE_PRIVATE);
				String s = sp.getString("data_sources", "{data_sources:[]}");
				try {
					JSONObject jo = new JSONObject(s);
					JSONArray ja = jo.getJSONArray("data_sources");

					JSONObject dataSource = new JSONObject();
					dataSource.put("position", "Widget-9");
					dataSource.put("type", "Web Site");
					dataSource.put("title_key", "Lorem Picsum");
					dataSource.put("url", "https://picsum.photos/");
					// One path selecting an img element, rendered alone by the "{0}" format
					// expression.
					dataSource.put("paths", new JSONArray().put("/html/body/header/div/div[2]/img"));
					dataSource.put("format_expression", "\"{0}\"");
					dataSource.put("font_size", "XXXXL");
					dataSource.put("font_style", "");
					dataSource.put("font_face", "Sans Serif");
					dataSource.put("interval", "60");
					dataSource.put("alignment", "Center");
					dataSource.put("font_color", 0xFFFFFFFF);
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
				dataSources = selectWidgetSources(context, "Widget-9", filteredIds);
			}
			boolean isHeavyUpdating = dataSources[i].optInt("count") > 2;
			WidgetConfig w = parseWidgetConfig(context, dataSources[i]);
			Pair<LocalDateTime, WidgetContent> cp = (Pair<LocalDateTime, WidgetContent>) cache.get(filteredIds.get(i));
			if (cp != null && Duration.between(cp.first, LocalDateTime.now()).getSeconds() < (long) 60 * (Math.max(w.getInterval(),30) - 15)) {
				renderWidget(context, appWidgetManager, filteredIds.get(i), w, cp.second);
			}
			else if (isHeavyUpdating && !CommonUtils.hasPurchaseToken(context)) {
				WidgetContent wc = new WidgetContent(false, false, "<wrap>$1</wrap>",
						Arrays.asList(context.getString(R.string.exceed_free_version_display_network_widget_limit)));
				renderWidget(context, appWidgetManager, filteredIds.get(i), w, wc);
			}
			else {
				// The load is queued before the progress layout is pushed; the loader receives
				// both contexts and the widget manager to publish its result.
				executor.execute(new WidgetImageLoader(this, w, context, now, filteredIds.get(i),
																applicationContext, appWidgetManager, (byte) 1));
				RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.clock_app_widget_common);
				rv.setViewVisibility(R.id.appwidget_progress, View.VISIBLE);
				appWidgetManager.updateAppWidget(filteredIds.get(i), rv);

				// Intervals shorter than 30 minutes are driven by an exact alarm
				if (w.getInterval() < 30)
					scheduleNextUpdate(context, filteredIds.get(i), w.getInterval());
			}
		}
	}

	/**
	 * Like the quote widget's renderer, but success content may be a bare image or HTML mixed with
	 * images. bitmapCache entries are looked up with the key value followed by "#" and the tint
	 * color.
	 */
	public final void renderWidget(Context context, AppWidgetManager wm, int appWidgetId, WidgetConfig w, WidgetContent wc) {
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.clock_app_widget_common);
		rv.setViewVisibility(R.id.appwidget_progress, View.INVISIBLE);

		if (wc.success) {
			rv.setOnClickPendingIntent(R.id.appwidget_common_frame, createClickIntent(appWidgetId, context, "9", w.clickAction, w.clickActionName));
			rv.setViewVisibility(R.id.appwidget_text, View.INVISIBLE);
			rv.setViewVisibility(R.id.appwidget_warning_image, View.INVISIBLE);

			String text = (String) wc.values.get(0);
			// Content that is exactly one tag, such as "<img src=a>", where the first ">" is the
			// last character, uses the cached bitmap for values[1] as the whole image.
			if (text.startsWith("<img") && text.indexOf(">")+1 == text.length())
				rv.setImageViewBitmap(R.id.appwidget_image, bitmapCache.get(wc.values.get(1)+"#"+w.tintColor));
			else {
				int canvasHeight = 250; // in dip
				RectF widgetSizeInDip = getWidgetSize(context, wm, appWidgetId, 2, 1);
				// The height is fixed at 250 and the width keeps the widget's aspect; a 300×100
				// dip widget gives a 750×250 canvas.
				int canvasWidth = (int) (widgetSizeInDip.width() * canvasHeight / widgetSizeInDip.height());
				float fontScale = FontCache.scaleFor(w.font, false);
				int numOfLines = Integer.MAX_VALUE;
				int m = 0, n = 0;
				// Replace each <img ...> tag with an '@' placeholder; image spans are set on them below
				for (boolean block = true; block; ) {
					block = false;
					m = text.indexOf("<img");
					if (m >= 0) {
						n = text.indexOf(">", m);
						if (n >= 0) {
							text = new StringBuilder(text.substring(0, m)).append("@").append(text.substring(n+1)).toString();
							block = true;
						}
					}
				}
				String htmlString = text.replace("#SIZE", "");
				Spanned spanned = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY);

				SpannableString ss = SpannableString.valueOf(spanned);
				int j = 0;
				for (int i = 0; i < ss.length(); i++) {
					// Image keys are taken from values[1], values[3] and so on. j advances by 2
					// even when a bitmap is missing, so later placeholders stay matched to their
					// own keys.
					if (ss.charAt(i) == '@' && j+1 < wc.values.size()) {
						Bitmap bmp = bitmapCache.get(wc.values.get(j+1)+"#"+w.tintColor);
						j += 2;
						if (bmp == null)
							continue;

						// Scales to a height of 180 keeping the aspect; a 400×200 bitmap becomes
						// 360×180.
						int bmpWidth = bmp.getWidth() * 180 / bmp.getHeight();
						int bmpHeight = 180;
						ScaledImageSpan imageSpan = new ScaledImageSpan(context, bmp, bmpWidth, bmpHeight);
						ss.setSpan(imageSpan, i, i+1, 0);
					}
				}
				Rect textRect = new Rect(1, w.paddingTop, 0, w.paddingBottom);
				Bitmap bmp = renderTextBitmap(context, new Rect(0, 0, canvasWidth, canvasHeight),
						numOfLines, fontScale, w.alignment, w.fontStyle, null, w.backgroundColor, w.backgroundEndColor, w.fontColor, w.endColor,
						FontCache.getInstance(context).getTypefaceByName(w.font), null, ss, null, textRect);
				rv.setImageViewBitmap(R.id.appwidget_image, bmp);
			}
			rv.setViewVisibility(R.id.appwidget_image, View.VISIBLE);
		} else {
			rv.setOnClickPendingIntent(R.id.appwidget_common_frame, createClickIntent(appWidgetId, context, "9", w.clickAction, w.clickActionName));
			// Same failure handling as the quote widget: the error icon goes over a cached image,
			// otherwise text with an emoji prefix.
			if (cache.get(appWidgetId) != null) {
				rv.setViewVisibility(R.id.appwidget_image, View.VISIBLE);
				rv.setViewVisibility(R.id.appwidget_text, View.INVISIBLE);
				rv.setViewVisibility(R.id.appwidget_warning_image, View.VISIBLE);
				rv.setImageViewResource(R.id.appwidget_warning_image, R.drawable.ic_error);
			} else {
				rv.setViewVisibility(R.id.appwidget_image, View.INVISIBLE);
				rv.setViewVisibility(R.id.appwidget_text, View.VISIBLE);
				rv.setViewVisibility(R.id.appwidget_warning_image, View.INVISIBLE);
				rv.setTextViewText(R.id.appwidget_text, "\uD83C\uDF10 " + wc.values.get(0));
			}
		}
		wm.updateAppWidget(appWidgetId, rv);
	}

}

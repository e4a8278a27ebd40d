package com.oblavel.lockscreen;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.AnalogClockDrawable;
import unnamed.AppPreferences;
import unnamed.ClockFaceDrawable;
import unnamed.ClockWidget;
import unnamed.ComplicationDrawable;
import unnamed.FaceDrawable;
import unnamed.FontCache;
import unnamed.HandDrawable;
import unnamed.OutlinedTextDrawable;
import unnamed.RingDrawable;
import unnamed.StringHelper;
import unnamed.StringUtils;
import unnamed.ThreeColorDrawable;
import unnamed.WidgetConfig;

/**
 * Holds static helpers shared by the widget providers: clock rendering, data source selection and
 * screen size checks.
 */
abstract public class BaseWidgetProvider extends AppWidgetProvider{

	/**
	 * Draws the clock into a bitmap the size of displayBounds. The clock itself occupies w×h, and
	 * hour may run 0 to 23.
	 */
	public static Bitmap renderWidgetBitmap(Context context, int watchFaceIndex, Rect displayBounds, boolean rightAligned, String halign,
											int w, int h, WidgetConfig config, int hour, int minute, int second, String weatherData, String forecastData,
											String dateText, String dateSubText, boolean singleLineDate, Typeface typeface, float typefaceThickness) {
		// All three are in milliseconds; 23:59:59 sums to 86,399,000, well within int.
		int minutes = minute * 60000;
		int seconds = second * 1000;
		int hours = hour * 3600000;
		Rect bounds = new Rect(0, 0, w, h);

		float radius = Math.min(w, h)/2f;
		Bitmap b;

		Drawable clockFace = null;
		if (watchFaceIndex == 1){
			if(config.ringCount > 0){
				clockFace = new RingDrawable(config.faceColor, config.ringCount,
						"outline".equals(config.textStyle));
			}
		}
		else if (watchFaceIndex == 13){
			clockFace = new ClockFaceDrawable(context, config.backgroundColor, config.showSeconds);
		}
		else if (watchFaceIndex == 2){
			ThreeColorDrawable tc = new ThreeColorDrawable();
			tc.outlinePaint.setColor(config.faceColor);
			tc.markPaint.setColor(config.faceColor);
			tc.invalidateSelf();
			tc.facePaint.setColor(config.accentColor);
			tc.invalidateSelf();
			tc.invalidateSelf();
			clockFace = tc;
		}
		else if (watchFaceIndex == 0
				|| watchFaceIndex == 3
				|| watchFaceIndex == 14) {
			FaceDrawable faceDrawable = watchFaceIndex == 0
					|| (Math.abs(Color.luminance(config.faceColor) - Color.luminance(config.accentColor)) < 0.15f)
					? new FaceDrawable(1)
					: new FaceDrawable(2);
			if (watchFaceIndex == 14) {
				faceDrawable.rounded = true;
			}
			faceDrawable.markerPaint.setColor(config.faceColor);
			faceDrawable.invalidateSelf();
			faceDrawable.facePaint.setColor(config.accentColor);
			faceDrawable.invalidateSelf();
			faceDrawable.detailPaint.setColor(config.accentColor);
			faceDrawable.invalidateSelf();
			clockFace = faceDrawable;
		}
		else if (watchFaceIndex == 5 && config.customFaceUri != null){
			int index = config.customFaceUri.lastIndexOf("/");
			if (index >= 0) {
				String fileName = config.customFaceUri.substring(index + 1);
				if(config.customFaceUri.startsWith("android.resource")){
					int resourceId = context.getResources().getIdentifier(fileName, "drawable",
							context.getPackageName());
					clockFace = context.getDrawable(resourceId);
				}else{
					clockFace = Drawable.createFromPath(context.getFilesDir() + "/" + fileName);
				}
			}
		}
		else if (watchFaceIndex < 9){
			int clockFaceDrawableRes = context.getResources().getIdentifier(
					StringHelper.withPrefix(watchFaceIndex, "clock_face_"), "drawable", context.getPackageName());
			clockFace = context.getDrawable(clockFaceDrawableRes);
		}
		else if (watchFaceIndex == 10){
			clockFace = new AnalogClockDrawable(config, typeface);
		}
		else if (watchFaceIndex == 9
				|| watchFaceIndex == 11) {
			clockFace = new HandDrawable(config, true);
		}

		if(clockFace != null){
			// This is height over width. A drawable without intrinsic size reports -1 for both,
			// giving 1 and the plain bounds.
			float clockFaceRatio = ((float) clockFace.getIntrinsicHeight()) / clockFace.getIntrinsicWidth();
			// The extra height is split evenly above and below: ratio 1.2 with h = 100 gives top
			// -10 and bottom 110.
			if(clockFaceRatio > 1.05f){
				//Compared with the width, the height is higher. So we need to stretch to the bottom.
				clockFace.setBounds(0, (int) (-h*(clockFaceRatio-1)/2), w,
						(int) (h*(1+(clockFaceRatio-1)/2)));
			}
			else if (clockFaceRatio < 0.95f){
				// The face is centered across h: ratio 0.8 with w = h = 100 gives left -12 and
				// right 112.
				clockFace.setBounds((int) (h-(w/clockFaceRatio))/2, 0, (int) (h+(w/clockFaceRatio))/2, h);
			}
			else{
				clockFace.setBounds(bounds);
			}
			// Because && binds tighter than ||, face 9 is always tinted, even with a transparent
			// faceColor. Other faces are tinted only with a visible faceColor and an index other
			// than 5, 6 or 7.
			if(config.faceColor != Color.TRANSPARENT
					&& watchFaceIndex != 5
					&& watchFaceIndex != 6
					&& watchFaceIndex != 7 || watchFaceIndex == 9){
				clockFace.setTint(config.faceColor);
			}
		}

		// The bitmap covers displayBounds; the w×h clock is placed inside it by the offsets below.
		int r = config.backgroundGradient;
		if(r == 0){
			b = Bitmap.createBitmap(displayBounds.width(), displayBounds.height(), Bitmap.Config.ARGB_8888);
		}
		else{
			b = createGradientBitmap(displayBounds, r, 0);
		}

		Canvas c0 = new Canvas(b);
		int offsetX = 0;
		int offsetY = 0;
		// verticalCenter means centered. Any other value is a percent of display height: 25 on 800
		// px gives 200.
		if(config.verticalPosition == config.verticalCenter) {
			offsetY = StringUtils.verticalOffset(bounds, displayBounds.height(), 2);
		}else{
			offsetY = displayBounds.height() * config.verticalPosition / 100;
		}
		if ("Center".equals(halign)){
			offsetX = StringUtils.horizontalOffset(bounds, displayBounds.width(), 2);
		}
		else if (("End".equals(halign) && !rightAligned) || ("Start".equals(halign) && rightAligned)){
			offsetX = displayBounds.width() - bounds.width();
		}
		// This offset applies to every later draw. Each later translate or rotate is undone with
		// the same values, so the next step starts at the clock origin.
		c0.translate(offsetX, offsetY);
		if(config.backgroundColor != Color.TRANSPARENT
				&& watchFaceIndex != 5
				&& watchFaceIndex != 6
				&& watchFaceIndex != 7){
			Paint paint = new Paint();
			paint.setColor(config.backgroundColor);
			if (watchFaceIndex == 9) {
				c0.drawCircle(bounds.width() / 2, bounds.height() / 2,
						radius * 0.84f, paint);
			} else if (watchFaceIndex == 14) {
				c0.drawRoundRect(new RectF(bounds),
						bounds.width() / 10,
						bounds.height() / 10,
						paint);
			} else {
				float borderSize = 1.0f;
				// Negated, this holds only for face 13 with the "outline" text style. That face
				// alone gets a disc at 85% of the radius with a glow; every other face gets a
				// full-radius disc without shadow.
				if (!(!"outline".equals(config.textStyle) && watchFaceIndex != 0
						|| watchFaceIndex != 13)) {
					borderSize = 0.85f;
					if (config.darkShadow) {
						// The disc at 0.85 plus a 0.15 shadow radius reaches the full radius.
						paint.setShadowLayer(radius * 0.15f, 0, 0, Color.BLACK);
					} else {
						paint.setShadowLayer(radius * 0.15f, 0, 0, Color.WHITE);
					}
				}
				c0.drawCircle(bounds.width() / 2, bounds.height() / 2, radius * borderSize, paint);
			}
		}
		if (watchFaceIndex == 0){
			if(config.showSeconds){
				Paint paint = new Paint();
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(h * 0.035f);
				// At zero seconds the ring is drawn full
				if(seconds == 0){
					seconds = 60000;
				}
				if(config.secondHandColor == Color.TRANSPARENT){
					paint.setShader(new SweepGradient(w / 2, h / 2,
							ClockWidget.sweepColors, null));
				}
				else{
					paint.setColor(config.secondHandColor);
				}
				// The arc starts at -90, which is 12 o'clock, and sweeps clockwise: 15 s is 15,000
				// ms, giving 90 degrees.
				c0.drawArc(w * 0.04f, h * 0.04f, w * 0.96f, h * 0.96f, -90, seconds * 0.006f, false, paint);
			}
			clockFace.draw(c0);

			int fontColor = config.fontColor;
			int secondaryFontColor = config.secondaryColor;
			if(secondaryFontColor == Color.TRANSPARENT){
				secondaryFontColor = fontColor;
			}
			// Heavier fonts shrink the date: h = 400 and weight 2 give base 88, which becomes 74
			// without subtext and 70 with one.
			int dateBaseSize = (int) (h * 0.22f);
			int dateSize;

			if(dateSubText == null) {
				dateSize = (int) (dateBaseSize * (1 - FontCache.fontWeight(config.fontName) * 0.075f));
			}else{
				dateSize = (int) ((0.95f  - FontCache.fontWeight(config.fontName) * 0.075f) * dateBaseSize);
			}

			OutlinedTextDrawable dateDrawable = new OutlinedTextDrawable(context, dateText, dateSubText, typeface,
					config.textStyle, fontColor, config.secondaryColor, dateSize, 1.4f, singleLineDate, true);
			c0.translate((w - dateDrawable.getBounds().width())/2,
					(h - dateDrawable.getBounds().height())/2);
			dateDrawable.draw(c0);
			c0.translate(-(w - dateDrawable.getBounds().width())/2,
					-(h - dateDrawable.getBounds().height())/2);

			// An empty weatherSource skips both lines. Weather sits h/4 above center and the
			// forecast h/4 below.
			if(!config.weatherSource.isEmpty()) {
				// A date size of 74 gives 29.6.
				float weatherFontSize = dateSize / 2.5f;

				OutlinedTextDrawable weatherDrawable = new OutlinedTextDrawable(context, weatherData, null,
						typeface, config.textStyle, fontColor, Color.TRANSPARENT,
						weatherFontSize, 1.4f, singleLineDate, true);
				c0.translate((w - weatherDrawable.getBounds().width()) / 2,
						(h - weatherDrawable.getBounds().height()) / 2 - h / 4);
				weatherDrawable.draw(c0);
				c0.translate(-(w - weatherDrawable.getBounds().width()) / 2,
						-(h - weatherDrawable.getBounds().height()) / 2 + h / 4);

				OutlinedTextDrawable forecastDrawable =
						new OutlinedTextDrawable(context, forecastData,null, typeface, config.textStyle,
								secondaryFontColor,	Color.TRANSPARENT,
								weatherFontSize,
								1.4f, singleLineDate, true);
				c0.translate((w - forecastDrawable.getBounds().width()) / 2,
						(h - forecastDrawable.getBounds().height()) / 2 + h / 4);
				forecastDrawable.draw(c0);
				c0.translate(-(w - forecastDrawable.getBounds().width()) / 2,
						-(h - forecastDrawable.getBounds().height()) / 2 - h / 4);
			}
		}
		else {
			Drawable hourHand = null;
			Drawable minuteHand = null;
			Drawable secondHand = null;

			if(config.handStyle != null && !config.handStyle.isEmpty()){
				int hourResource = 0;
				int minuteResource = 0;
				int secondResource;

				// Without scaled hands, face 24 draws one hand from the minute image and no minute
				// hand, since minuteResource stays 0.
				if(watchFaceIndex == 24){
					if (config.scaledHands) { // Scaled hand for 24 hours
						hourResource = context.getResources().getIdentifier(
								StringUtils.concat(new StringBuilder("clock_hour_"), config.handStyle, ""),
								"drawable", context.getPackageName());
						minuteResource = context.getResources().getIdentifier(
								StringUtils.concat(new StringBuilder("clock_minute_"), config.handStyle, ""),
								"drawable", context.getPackageName());
					} else {
						// A single hand, drawn with the minute hand image
						hourResource = context.getResources().getIdentifier(
								StringUtils.concat(new StringBuilder("clock_minute_"), config.handStyle, ""),
								"drawable", context.getPackageName());
					}
				}
				else{
					hourResource = context.getResources().getIdentifier(
							StringUtils.concat(new StringBuilder("clock_hour_"), config.handStyle, ""),
							"drawable", context.getPackageName());
					minuteResource = context.getResources().getIdentifier(
							StringUtils.concat(new StringBuilder("clock_minute_"), config.handStyle, ""),
							"drawable", context.getPackageName());
				}

				// getIdentifier returns 0 for an unknown name, so a missing image falls back to
				// the hour image of the same style.
				if (hourResource == 0) {
					hourResource = context.getResources().getIdentifier(
							StringUtils.concat(new StringBuilder("clock_hour_"), config.handStyle, ""),
							"drawable", context.getPackageName());
				}
				if (hourResource > 0) {
					hourHand = context.getDrawable(hourResource);
					hourHand.setBounds(bounds);
					hourHand.setTint(config.hourHandColor);
				}

				if(minuteResource > 0) {
					minuteHand = context.getDrawable(minuteResource);
					minuteHand.setBounds(bounds);
					minuteHand.setTint(config.secondaryColor);
				}

				// Faces 9 and 11 always build a HandDrawable second hand. Other faces need
				// showSeconds and an existing image.
				if(watchFaceIndex == 9
						|| watchFaceIndex == 11){
					secondHand = new HandDrawable(config, false);
					secondHand.setBounds(bounds);
				}else{
					secondResource = context.getResources().getIdentifier(
							"clock_second_" + config.handStyle, "drawable",
							context.getPackageName());
					if(config.showSeconds && secondResource > 0){
						secondHand = context.getDrawable(secondResource);
						secondHand.setBounds(bounds);
						secondHand.setTint(config.secondHandColor);
					}
				}
			}

			// The draw order is face, then complications, then hands on top.
			if (clockFace != null) {
				clockFace.draw(c0);
			}

			if(!config.complications.isEmpty() || config.showComplications || watchFaceIndex == 24) {
				int maxComplications = 10;
				// The ring face shows no more complications than it has rings.
				if(watchFaceIndex == 1){
					maxComplications = config.ringCount;
				}
				ComplicationDrawable complicationDrawable = new ComplicationDrawable(config.complications,
						maxComplications,
						watchFaceIndex == 24,
						watchFaceIndex == 14,
						config.scaledHands,
						watchFaceIndex == 24?
								AppPreferences.getPreferences(context).getString("last_location", "")
								: null);
				complicationDrawable.setBounds(bounds);
				complicationDrawable.setTextStyle(
						typeface,
						config.fontName,
						config.textStyle, typefaceThickness, config.fontColor
				);
				complicationDrawable.draw(c0);
			}

			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			float centerX = w/2;
			float centerY = h/2;
			if(config.handStyle != null && !config.handStyle.isEmpty()){
				float angle;
				if(watchFaceIndex == 24){
					// One full turn per 24 hours, offset by 180 so midnight points down: 6:00 is
					// 21,600,000 ms, giving 90 + 180 = 270 degrees.
					angle = (hours + minutes + seconds) * 360f / 86400000f + 180f;
				}else{
					// One full turn per 12 hours: 3:00 gives 90 degrees and 15:00 gives 450, the
					// same direction.
					angle = (hours + minutes + seconds) * 360f / 43200000f;
				}
				if ("hand_rectangle_shadow".equals(config.handStyle)) {
					paint.setColor(config.hourHandColor);
					float rad = (float) Math.toRadians(angle);
					paint.setStrokeWidth(h / 30f);

					int parentColor = paint.getColor();
					int contrastColor = (Integer) FontCache.contrastColors(parentColor, 0).value;
					float shadowRadius = h/ 120f;
					float dx = 0;
					float dy = 0;

					// Against a black contrast color the shadow becomes a small offset drop
					// shadow; otherwise it is a centered glow. With h = 500 that means radius 1
					// and offset 2 instead of about 4.2.
					if(contrastColor == Color.BLACK){
						shadowRadius = h / 500f;
						dx = h / 250f;
						dy = h / 250f;
					}
					paint.setShadowLayer(shadowRadius,
							dx,
							dy,
							(Integer) FontCache.contrastColors(paint.getColor(), 0).value);
					// The line runs from 5% of h behind center to h/4.5 ahead. sin and cos put 0
					// degrees at 12 o'clock, and y is subtracted because canvas y grows downward.
					c0.drawLine((float) (centerX -
									Math.sin(rad) * h * 0.05),
							(float) (centerY + Math.cos(rad) * h * 0.05),
							(float) (centerX + Math.sin(rad) * h / 4.5),
							(float) (centerY - Math.cos(rad) * h / 4.5),
							paint);
				}else{
					c0.rotate(angle, centerX, centerY);
					hourHand.draw(c0);
					c0.rotate(-angle, centerX, centerY);
				}
				if ("hand_rectangle_shadow".equals(config.handStyle)) {
					paint.setColor(config.secondaryColor);
					// Integer division gives whole degrees: 15 minutes is 900,000 ms, giving 90.
					// With showSeconds off the hand moves once per minute.
					float rad = (float) Math.toRadians((minutes +
							(config.showSeconds ? seconds : 0)) / 10000);
					paint.setStrokeWidth(h/ 50f);
					int parentColor = paint.getColor();
					int contrastColor = (Integer) FontCache.contrastColors(parentColor, 0).value;
					float shadowRadius = h/ 150f;
					float dx = 0;
					float dy = 0;
					if(contrastColor == Color.BLACK){
						shadowRadius = h / 500f;
						dx = h / 250f;
						dy = h / 250f;
					}
					paint.setShadowLayer(shadowRadius,
							dx,
							dy,
							(Integer) FontCache.contrastColors(paint.getColor(), 0).value);
					c0.drawLine((float) (centerX - Math.sin(rad) * h * 0.05),
							(float) (centerY + Math.cos(rad) * h * 0.05),
							(float) (centerX + Math.sin(rad) * h / 2.8f),
							(float) (centerY - Math.cos(rad) * h / 2.8f),
							paint);
				}
				else if (minuteHand != null){
					// Same scale as above, but fractional and always including seconds: 15:30 is
					// 930,000 ms, giving 93 degrees.
					float rotateBy = (minutes + seconds) * 0.0001f;
					c0.rotate(rotateBy, centerX, centerY);
					minuteHand.draw(c0);
					c0.rotate(-rotateBy, centerX, centerY);

					if (watchFaceIndex == 24){
						Paint p = new Paint();
						Rect textBounds = new Rect();

						p.setTypeface(typeface);
						String fontName = config.fontName;
						LinkedHashMap fonts = FontCache.fonts;
						// Wider fonts get a smaller size: 200 gives 30, or 23.25 for a font with
						// dw 3.
						float fontSize = typefaceThickness * 0.15f;

						// Wider fonts get a smaller text size
						float dw = 0;
						switch (fontName){
							case "5by7":
							case "Matrix Complex NC":
								dw = 3;
								break;
							case "Orbitron":
								dw = 2;
								break;
							case "Audiowide":
								dw = 1;
								break;
							default:
								break;
						}
						fontSize *= (1 - dw * 0.075f);

						p.setTextSize(fontSize);

						float rad = (float) Math.toRadians(rotateBy);
						// The badge rides the minute hand's path at h/2.25 from center and shows
						// the minute number, centered by its text bounds.
						float handRadius = h / 2.25f;
						float centerPointX = (float) (centerX + Math.sin(rad) * handRadius);
						float centerPointY = (float) (centerY  - Math.cos(rad) * handRadius);
						p.setColor(Color.WHITE);
						p.setStyle(Paint.Style.FILL);
						c0.drawCircle(centerPointX, centerPointY, h * 0.05f, p);
						p.setColor(Color.BLACK);
						p.setStyle(Paint.Style.STROKE);
						c0.drawCircle(centerPointX, centerPointY, h * 0.045f, p);
						p.setColor(config.secondaryColor);
						p.setStyle(Paint.Style.FILL_AND_STROKE);

						String s = "" + minute;
						p.getTextBounds(s, 0, s.length(), textBounds);
						c0.drawText(s,
								centerPointX - textBounds.width() / 2,
								centerPointY + textBounds.height() / 2, p);
					}
				}

				if(config.showSeconds) {
					if ("hand_rectangle_shadow".equals(config.handStyle) && watchFaceIndex != 9) {
						paint.setColor(config.secondHandColor);
						// Six degrees per whole second: 15 s gives 90.
						float rad = (float) Math.toRadians(second * 6);
						paint.setStrokeWidth(h / 100f);
						int parentColor = paint.getColor();
						int contrastColor = (Integer) FontCache.contrastColors(parentColor, 0).value;
						float shadowRadius = h / 200f;
						float dx = 0;
						float dy = 0;

						if (contrastColor == Color.BLACK) {
							shadowRadius = h / 500f;
							dx = h / 250f;
							dy = h / 250f;
						}

						paint.setShadowLayer(shadowRadius,
								dx,
								dy,
								contrastColor);
						c0.drawLine((float) (centerX - Math.sin(rad) * h * 0.05),
								(float) (centerY + Math.cos(rad) * h * 0.05),
								(float) (centerX + Math.sin(rad) * h / 2.4f),
								(float) (centerY - Math.cos(rad) * h / 2.4f),
								paint);
					} else {
						// Milliseconds times 0.006 give degrees: 30,000 ms gives 180.
						float rotateBy = seconds * 0.006f;
						c0.rotate(rotateBy, centerX, centerY);
						secondHand.draw(c0);
						c0.rotate(-rotateBy, centerX, centerY);
					}
				}
			}
		}
		return b;
	}

	/**
	 * Returns one source per id, in the same order, with null where none applies.
	 */
	public static JSONObject[] selectWidgetSources(Context context, String position, List<Integer> ids){
		SharedPreferences preferences = context.getSharedPreferences(
				AppPreferences.getPreferencesName(context), Context.MODE_PRIVATE);
		// The default uses an unquoted key, which org.json accepts; with nothing stored every slot
		// stays null.
		String dataSources = preferences.getString(
				"data_sources",
				"{data_sources:[]}");
		JSONObject[] filteredData = new JSONObject[ids.size()];
		int maxWidgetId = 0;
		int maxWidthWidgetCount = 0;
		boolean selected = false;
		try {
			JSONObject dataSourceJson = new JSONObject(dataSources);
			JSONArray dataSourceJsonArray
					= dataSourceJson.getJSONArray("data_sources");
			for(int i = 0; i < dataSourceJsonArray.length(); i++){
				JSONObject source = dataSourceJsonArray.getJSONObject(i);
				String dataSourcePosition = source.getString("position");
				if(dataSourcePosition.startsWith("Widget-")){
					// A source is counted only when its widget_id exceeds every id seen before, so
					// the result depends on array order: ids 3, 7, 5 count the first two only.
					// Only positions above Widget-5 add to the count.
					if(source.optInt("widget_id") > maxWidgetId){
						maxWidgetId = source.optInt("widget_id");
						int widgetPosition = Integer.parseInt(dataSourcePosition.substring(
								dataSourcePosition.lastIndexOf('-') + 1));
						if(widgetPosition > 5){
							maxWidthWidgetCount++;
						}
					}
				}
				if(position.equals(source.getString("position"))){
					// The count is a running value covering only earlier sources, and it is
					// written into the returned object itself.
					source.put("count", maxWidthWidgetCount);
					if(position.equals("Widget-1")){
						// A source without widget id fills only one free slot;
						// a source with a widget id goes to that widget's slot.
						for(int j = 0; j < ids.size(); j++){
							if (source.optInt("widget_id") == 0) {
								if (filteredData[j] == null && !selected) {
									filteredData[j] = source;
									selected = true;
								}
							} else if (source.optInt("widget_id") == ids.get(j)) {
								// Replacing an already filled slot clears the shared flag, so a
								// later id-less source may claim a free slot again.
								if (filteredData[j] != null) {
									selected = false;
								}
								filteredData[j] = source;
							}
						}
					}
					else{
						// For other positions an id-less source fills every slot and overwrites
						// earlier picks. A source with a matching id, or any source for a slot
						// whose id is 0, takes only a slot that is still empty.
						for(int j = 0; j < ids.size(); j++){
							if (source.optInt("widget_id") == 0) {
								filteredData[j] = source;
							} else if(source.optInt("widget_id") == ids.get(j)){
								if (filteredData[j] == null){
									filteredData[j] = source;
								}
							}
							else if (ids.get(j) == 0) {
								if (filteredData[j] == null) {
									filteredData[j] = source;
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return filteredData;
	}

	public static boolean isLargeScreen(Context context){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float yInches = metrics.heightPixels / metrics.ydpi;
		float xInches = metrics.widthPixels / metrics.xdpi;
		double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
		// This is true at a diagonal of 6.5 inches or more, or when the screen is wider than tall:
		// 1080×2400 at 400 dpi is 2.7 × 6.0 in, giving 6.58. Metrics follow the current
		// orientation, so a phone in landscape also counts.
		return diagonalInches >= 6.5 || (xInches/yInches) > 1;
	}
}

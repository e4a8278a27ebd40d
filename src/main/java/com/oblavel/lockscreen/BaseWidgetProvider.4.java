package com.oblavel.lockscreen;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.oblavel.util.FontSliderPreference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.FontCache;
import unnamed.LocationInfo;
import unnamed.WidgetConfig;

public abstract class BaseWidgetProvider extends AppWidgetProvider {

    /**
     * Returns null when a JSONException is thrown, e.g. a missing "type", an unconvertible
     * "return_time" or a non-string entry in "paths", so callers must handle null. Absent optional
     * keys fall back to the defaults set below.
     */
    public static WidgetConfig parseWidgetConfig(Context context, JSONObject widget)
    {
        try
        {
            SharedPreferences settings = context.getSharedPreferences(AppPreferences.getPreferencesName(context), Context.MODE_PRIVATE);
            // isPrimeAccount is true exactly when no purchase token is stored. In that case the
            // style, weather, hand, font face and font style options below are replaced with their
            // basic values.
            boolean isPrimeAccount = settings.getString("purchase_token", "").isEmpty();
            String type = widget.getString("type");
            WidgetConfig widgetConfig = AppUtils.createWidget(context, type);
            widgetConfig.position = widget.optString("position");
            widgetConfig.key = widget.optString("key");
            widgetConfig.routeKey = widget.optString("route_key");
            widgetConfig.route2Key = widget.optString("route2_key");
            if (widget.has("return_time")) {
                widgetConfig.returnTime = widget.getInt("return_time");
            }
            widgetConfig.destination = widget.optString("destination");
            widgetConfig.extra = "";

            // An explicit "click_action", even an empty one, is kept. Only a missing key makes
            // Quotes and Web Site open this package.
            if ((type.equals("Quotes") || type.equals("Web Site")) && !widget.has("click_action")) {
                widgetConfig.clickAction = context.getPackageName();
            } else {
                widgetConfig.clickAction = widget.optString("click_action");
            }

            widgetConfig.clickActionName = widget.optString("click_action_name");
            String style = widget.optString("style_key");
            LocationInfo locationInfo = LocationInfo.fromString(widget.optString("location"));

            boolean showTemperature = widget.optBoolean("show_temperature");
            boolean showTemperatureHigLow = widget.optBoolean("show_temperature_high_low");
            boolean showCurrent = widget.optBoolean("show_current");
            boolean showSecond = widget.optBoolean("show_second");
            boolean showMinute = widget.optBoolean("show_minute");

            // The checks run in order on the already-replaced value, so a replacement that is
            // itself listed in a later set is replaced again.
            if (isPrimeAccount) {
                if (SettingsActivity.premiumTimeStyles.contains(style)) style = "Time";
                if (SettingsActivity.premiumIconStyles.contains(style)) style = "Icon";
                if (SettingsActivity.premiumNumeralStyles.contains(style)) style = "one";
                if (SettingsActivity.premiumImageStyles.contains(style)) style = "demo_image";
                if (SettingsActivity.premiumLanguageStyles.contains(style)) style = "English";
                if (SettingsActivity.premiumWeatherStyles.contains(style)) style = "TH2_OpenWeather4";

                showSecond = false;
                locationInfo = null;
                showCurrent = false;
                showTemperatureHigLow = false;
                showTemperature = false;
            }

            widgetConfig.style = style;
            widgetConfig.langKey = widget.optString("lang_key");
            widgetConfig.titleKey = widget.optString("title_key");
            widgetConfig.showTitle = widget.optBoolean("show_title");
            widgetConfig.content = widget.optString("content");
            widgetConfig.location = locationInfo;
            widgetConfig.showTemperature = showTemperature;
            widgetConfig.showTemperatureHighLow = showTemperatureHigLow;
            widgetConfig.showCurrent = showCurrent;
            widgetConfig.showHumidity = widget.optBoolean("show_humidity", true);
            widgetConfig.showAmPm = widget.optBoolean("show_am_pm", true);
            widgetConfig.showSecond = showSecond;
            widgetConfig.showMinute = showMinute;
            widgetConfig.showImage = widget.optBoolean("show_image");
            widgetConfig.showAll = widget.optBoolean("show_all");
            // show_year and show_day default to true, while show_month defaults to false.
            widgetConfig.showYear = widget.has("show_year")? widget.optBoolean("show_year"): true;
            widgetConfig.showDay = widget.optBoolean("show_day", true);
            widgetConfig.showMonth = widget.optBoolean("show_month");
            widgetConfig.period = widget.has("period")? widget.optString("period"): "Week";
            widgetConfig.dateStyle = widget.optString("date_style");
            // Titled widgets without an explicit date_style get "Lower". An explicit empty
            // date_style is kept.
            if (widgetConfig.showTitle && !widget.has("date_style")) {
                widgetConfig.dateStyle = "Lower";
            }
            String timeZone = widget.optString("time_zone");
            String timeZoneName = timeZone.isEmpty() ? "" : resolveStringResource(context, timeZone);
            widgetConfig.timeZone = timeZone;
            widgetConfig.timeZoneName = timeZoneName;
            widgetConfig.fontSize = widget.optInt("font_size_int", (Integer) FontSliderPreference.sizeMap.get(widget.optString("font_size", "L")));
            widgetConfig.updateTime = widget.optLong("update_time");
            // Default border: 100 for style Time24-2s, 10 for type Clock, 20 otherwise. The style
            // is checked first.
            widgetConfig.borderWidth = widget.has("border_width") ? widget.optInt("border_width")
                    : ("Time24-2s".equals(widgetConfig.style) ? 100 : "Clock".equals(type) ? 10 : 20);
            widgetConfig.url = widget.optString("url");
            ArrayList<String> arrayList = new ArrayList<>();
            JSONArray jsonArray = widget.optJSONArray("paths");
            if (jsonArray != null)
            {
                for (int index = 0; index < jsonArray.length(); index++) {
                    arrayList.add(jsonArray.getString(index));
                }
            }

            widgetConfig.paths = arrayList;
            widgetConfig.formatExpression = widget.optString("format_expression");
            widgetConfig.dateFormat = widget.optString("date_format");
            widgetConfig.batteryFormat = widget.optString("battery_format");
            widgetConfig.weatherFormat = widget.optString("weather_format");
            widgetConfig.weatherProvider = widget.optString("weather_provider");

            String imagePath = widget.optString("image_path");

            if ("Clock5".equals(style) && imagePath.isEmpty())
            {
                imagePath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/drawable/" + "clock_face_5";
            }

            widgetConfig.imagePath = imagePath;
            widgetConfig.photoFrame = widget.optString("photo_frame");

            String handStyle = widget.optString("hand_style");

            if (isPrimeAccount && SettingsActivity.premiumHandStyles.contains(handStyle)) {
                handStyle = "hand_rectangle";
            }

            widgetConfig.handStyle = handStyle;

            String fontFace = widget.optString("font_face");

            // Font faces starting with the marker prefix are also replaced, along with the listed
            // premium faces.
            if (isPrimeAccount && (SettingsActivity.premiumFontFaces.contains(fontFace) || fontFace.startsWith("\u2b07\ufe0f"))) {
                fontFace = "System Default";
            }

            widgetConfig.fontFace = fontFace;

            int fontColor = widget.optInt("font_color");

            // optInt gives 0 for a missing key. Only a missing font_color becomes white, so an
            // explicit 0 (transparent) is kept.
            if (fontColor == 0 && !widget.has("font_color")) {
                fontColor = Color.WHITE;
            }
            int endColor = widget.optInt("end_color");
            // firstColor is captured before the highlight swap below, so it keeps the unswapped
            // font color.
            int firstColor = widget.has("first_color")? widget.optInt("first_color"): fontColor;
            int objectEndColor = widget.optInt("object_end_color", endColor);
            int thirdColor = widget.optInt("third_color");
            // For non-Clock types, any 0 third_color becomes white, including an explicit one.
            if (thirdColor == 0 && !"Clock".equals(type)) {
                thirdColor = Color.WHITE;
            }

            widgetConfig.thirdColor = thirdColor;

            int objectColor = widget.optInt("object_color");

            // A 0 object color inherits the font color except for the listed clock styles and
            // types, which keep 0.
            if (objectColor == 0 && !"Clock5".equals(widgetConfig.style) && !"Clock6".equals(widgetConfig.style) &&
                    !"Clock7".equals(widgetConfig.style) && !"Image".equals(widgetConfig.type) && !"Weather".equals(widgetConfig.type) && !"Web Site".equals(widgetConfig.type))
            {
                objectColor = fontColor;
            }
            widgetConfig.setObjectColor(objectColor);
            int objectThirdColor = widget.optInt("object_third_color", objectColor);
            int backgroundColor = widget.optInt("background_color");
            int backgroundEndColor = 0;
            // Non-Clock5 clock styles without "object_end_color" drop both the background and the
            // object end color. Otherwise object_end_color defaults to end_color.
            if (widgetConfig.style.startsWith("Clock") && !style.equals("Clock5")) {

                // check if have key value "object_end_color"
                if (!widget.has("object_end_color")) {
                    backgroundColor = 0;
                    objectEndColor = 0;
                }
            }

            widgetConfig.objectEndColor = objectEndColor;
            widgetConfig.objectThirdColor = objectThirdColor;
            // This must stay before the highlight branch, which overwrites backgroundEndColor.
            backgroundEndColor = widget.optInt("background_end_color");
            
            widgetConfig.interval = widget.optInt("interval");

            String fontStyle = widget.optString("font_style");
            if (isPrimeAccount && SettingsActivity.premiumFontStyles.contains(fontStyle)) {
                fontStyle = "";
            }

            // Highlight turns the text colors into the background. The contrast color is computed
            // from the original font and end colors before endColor is zeroed.
            if ("highlight".equals(fontStyle)) {
                fontStyle = "";
                backgroundColor = fontColor;
                fontColor = (int) FontCache.contrastColors(fontColor, endColor).contrastColor;
                backgroundEndColor = endColor;
                endColor = 0;
            } else if ("translcent".equals(fontStyle)) {
                fontStyle = "";
                // Semi-transparent grey background: the alpha byte is 0x80.
                backgroundColor = 0x80808080;
            }

            widgetConfig.fontColor = fontColor;
            widgetConfig.firstColor = firstColor;
            widgetConfig.endColor = endColor;
            widgetConfig.backgroundColor = backgroundColor;
            widgetConfig.backgroundEndColor = backgroundEndColor;
            widgetConfig.fontStyle = fontStyle;
            widgetConfig.digitStyle = widget.optString("digit_style");
            widgetConfig.timeStyle = widget.optString("time_style");

            String alignment = widget.optString("alignment");
            if (alignment.isEmpty()) {
                alignment = "Center";
            }
            widgetConfig.alignment = alignment;
            widgetConfig.top = widget.optInt("top");
            widgetConfig.bottom = widget.optInt("bottom");

            String vertical = widget.optString("vertical");
            if (vertical.isEmpty()) {
                vertical = "TopDown";
            }

            // In RTL layouts, Start/End are mirrored only for clock styles. The vertical direction
            // flips for every style: TopDown becomes BottomUp, and anything else becomes TopDown.
            if (View.LAYOUT_DIRECTION_RTL == context.getResources().getConfiguration().getLayoutDirection()) {
                if (widgetConfig.style.startsWith("Clock")) {
                    if ("Start".equals(alignment)) {
                        alignment = "End";
                        widgetConfig.alignment = alignment;
                    } else if ("End".equals(alignment)) {
                        alignment = "Start";
                        widgetConfig.alignment = alignment;
                    }
                }

                if ("TopDown".equals(vertical)) {
                    widgetConfig.vertical = "BottomUp";
                } else {
                    widgetConfig.vertical = "TopDown";
                }
            } else {
                widgetConfig.vertical = vertical;
            }

            return widgetConfig;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Crops to the aspect ratio only when fitting the width changes less area than fitting the
     * height. Otherwise it keeps the full bitmap, and in both cases it rounds the corners.
     * Example: a 400x200 bitmap with ratio 1 gives 200*200=40000 < 200*400=80000, so the result is
     * 200x200 drawn at x=-100. If height*aspectRatio truncates to 0, createBitmap throws.
     */
    public static Bitmap roundedAspectCrop(Bitmap bitmap, float aspectRatio) {
        int targetWidth, targetHeight;

        // Fit the width to the aspect ratio only if that changes less area than fitting the height
        int sign = Math.abs(bitmap.getWidth() - bitmap.getHeight() * aspectRatio) * bitmap.getHeight() < Math.abs(bitmap.getWidth() / aspectRatio - bitmap.getHeight()) * bitmap.getWidth() ? 1 : 0;

        if (sign == 1) {  // width follows the aspect ratio
            targetWidth = (int) ((bitmap.getHeight() * aspectRatio));
            targetHeight = bitmap.getHeight();
        } else {  // keep the original size
            targetWidth = bitmap.getWidth();
            targetHeight = bitmap.getHeight();
        }

        // Create a new bitmap with the desired size
        Bitmap croppedBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);

        // Create a Canvas to draw on the new bitmap
        Canvas canvas = new Canvas(croppedBitmap);

        // Create a Paint instance for drawing
        Paint paint = new Paint();

        // Create a rect for the clip area
        Rect sourceRect;

        if (sign == 1) {
            // The clip width is never larger than the target, e.g. min(200, (400+200)/2=300) =
            // 200.
            sourceRect = new Rect(0, 0, Math.min(targetWidth, (bitmap.getWidth() + targetWidth) / 2), bitmap.getHeight());
        } else {
            sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        // Create a RectF to define the rounded rect area
        RectF rectF = new RectF(sourceRect);

        // Radius for the rounded corners
        float roundRadius = Math.min(rectF.width(), rectF.height()) * 0.1f;

        // Draw the rounded rectangle clip area
        canvas.drawRoundRect(rectF, roundRadius, roundRadius, paint);

        // Set the Xfermode to only draw the intersection of the bitmap and the clip area
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Draw the bitmap horizontally centered over the clip area
        canvas.drawBitmap(bitmap, (sign == 1) ? (targetWidth - bitmap.getWidth()) / 2 : 0, 0, paint);

        // Return the final cropped bitmap with rounded corners
        return croppedBitmap;
    }

    /**
     * Portrait pairs the minimum width with the maximum height, and landscape pairs the maximum
     * width with the minimum height. If either option is 0 (absent), the passed width and height
     * are used instead. All values are scaled by half the scaled density, e.g. density 2 turns
     * width 100 into 100.
     */
    public static RectF getWidgetSize(Context context, AppWidgetManager appWidgetManager, int appWidgetId, int width, int height)
    {
        int sizeMin;
        int sizeMax;
        float widthOffset;
        float heightOffset;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity * 0.5F;

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            sizeMin = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            sizeMax = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
            widthOffset = 0.0F;
            heightOffset = 0.1F;
        }
        else
        {
            sizeMin = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
            sizeMax = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
            widthOffset = 0.1F;
            heightOffset = 0.0F;
        }

        return (sizeMin == 0 || sizeMax == 0) ?
                new RectF(0, 0, (width + widthOffset) * scaledDensity, (height + heightOffset) * scaledDensity) :
                new RectF(0, 0, sizeMin * scaledDensity, sizeMax * scaledDensity);
    }

    /**
     * The float argument is applied as text size, not letter spacing. The bounds are relative to
     * the baseline, so top is usually negative.
     */
    public static Rect getTextBounds(Typeface typeface, float letterSpacing, String text)
    {
        Paint paint = new TextPaint();
        paint.setTypeface(typeface);
        paint.setTextSize(letterSpacing);
        Rect rect = new Rect();
        String str = text;
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect;
    }

    /**
     * Height of the tight glyph bounds of this text, not the font's line height.
     */
    public static int getTextHeight(Typeface typeface, float letterSpacing, String text)
    {
        Paint paint = new TextPaint();
        paint.setTypeface(typeface);
        paint.setTextSize(letterSpacing);
        Rect rect = new Rect();
        String str = text;
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

}

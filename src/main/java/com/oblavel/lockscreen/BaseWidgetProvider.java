package com.oblavel.lockscreen;

import android.app.Activity;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.ColorInterpolator;
import unnamed.AppPreferences;

public abstract class BaseWidgetProvider extends AppWidgetProvider {

    /**
     * Only the first character decides, and a leading alarm-clock symbol is skipped. Range 0x590
     * to 0x6FF covers the Hebrew and Arabic blocks. Null or empty text gives false.
     */
    public static boolean isRtlText(String text) {
        if (!TextUtils.isEmpty(text)) {
            char first = text.charAt(0);
            if (first == '⏰' && text.length() >= 2)
                first = text.charAt(1);
            if (first >= 0x590 && first <= 0x6FF) {
                return true;
            }
        }
        return false;
    }

    public static Bitmap createTintedBitmap(int color, Drawable drawable) {
        Bitmap image;
        // Large drawables are rendered at half size and small ones at double size. For example,
        // 600x600 becomes 300x300 and 100x100 becomes 200x200.
        if (drawable.getIntrinsicHeight() > 500) {
            image = Bitmap.createBitmap(drawable.getIntrinsicWidth()/2, drawable.getIntrinsicHeight()/2, Bitmap.Config.ARGB_8888);
        } else if (drawable.getIntrinsicHeight() < 200) {
            image = Bitmap.createBitmap(drawable.getIntrinsicWidth()*2, drawable.getIntrinsicHeight()*2, Bitmap.Config.ARGB_8888);
        } else {
            image = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Canvas canvas = new Canvas(image);
        // Bounds follow the bitmap, not the intrinsic size, so the drawable is scaled to the
        // chosen bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

        // Color 0 means no tint, and the drawable is drawn as it is.
        if (color != 0) {
            // This makes the color filter apply only to this drawable, not to others that share
            // its constant state.
            drawable.mutate();
            Color targetColor = Color.valueOf(color);
            // Level is halved before each pass, so the passes use 8, 4, 2 and then 1. There are at
            // most four passes.
            int level = 16;
            boolean detectAntialias;
            do {
                level /= 2;
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);
                ColorMatrix d = new ColorMatrix();
                // Saturation 0 first turns each pixel gray. Each channel is then scaled by the
                // target's 0..1 component times the level. For example, gray 0.5 with a red target
                // of 0.25 gives 1.0 at level 8 and 0.5 at level 4.
                d.setScale(targetColor.red()*level, targetColor.green()*level, targetColor.blue()*level, 1);
                colorMatrix.postConcat(d);
                drawable.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                drawable.draw(canvas);
                detectAntialias = false;
                for (int x = 0; x < image.getWidth() && !detectAntialias; ++x) {
                    for (int y = 0; y < image.getHeight(); ++y) {
                        int c = image.getPixel(x, y);
                        // Another pass runs if any mostly opaque pixel reaches or exceeds the
                        // target color on all three channels.
                        if (Color.alpha(c) >= 128 && // alpha
                                Color.red(c) >= Color.red(color) &&
                                Color.green(c) >= Color.green(color) &&
                                Color.blue(c) >= Color.blue(color)) {
                            String.format("0x%08X", c);
                            String.format("0x%08X", color);

                            detectAntialias = true;
                            break;
                        }
                    }
                }
            } while (detectAntialias && level >= 2);
        } else {
            drawable.draw(canvas);
        }
        return image;
    }
    
    public static Bitmap createBatteryBitmap(Context context, Rect bounds, int bgColor, int fgColor,
                                             int gradientColor, int borderRadius, int borderWidth,
                                             int percentage, String iconName,
                                             int batteryStyle, Typeface typeface, String prefix, String alignment) {
        Bitmap output = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new TextPaint();

        float aspectRatio = (float)bounds.width() / bounds.height();
        // The layout is vertical when width is under half the height. For example, 40x100 gives
        // 0.4.
        boolean vertical = aspectRatio < 0.5f;
        Shader shader = null;
        if (gradientColor != 0) {
            // The gradient runs from bottom to top when vertical and from left to right otherwise.
            int ox = vertical ? 0 : bounds.width();
            int oy = vertical ? bounds.height() : 0;
            shader = new LinearGradient(0, oy, ox, 0, fgColor, gradientColor, Shader.TileMode.CLAMP);
        }
        // Only styles above 1 get rounded corners, at 10% of the shorter side.
        float radius = batteryStyle > 1 ? Math.min(output.getWidth(), output.getHeight()) * 0.1f : 0;
        // With no background color, the background is a repeated square dot tinted by the fill
        // color at the current percentage.
        if (bgColor == 0) {
            Drawable dot = context.getDrawable(R.drawable.square_dot);
            dot.setTint(gradientColor != 0 ? ColorInterpolator.interpolate(percentage/100f, fgColor, gradientColor) : fgColor);
            Bitmap image = Bitmap.createBitmap(dot.getIntrinsicWidth(), dot.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas dotCanvas = new Canvas(image);
            dot.setBounds(0, 0, dotCanvas.getWidth(), dotCanvas.getHeight());
            dot.draw(dotCanvas);
            paint.setShader(new BitmapShader(image, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            paint.setColor(bgColor);
        }
        canvas.drawRoundRect(new RectF(0, 0, output.getWidth(), output.getHeight()), radius, radius, paint);

        paint.setColor(fgColor);
        // A null shader here also removes the dot shader set above.
        paint.setShader(shader);
        if (vertical) {
            // Integer math is used. For example, height 200 at 30% makes the fill start at y =
            // 140.
            canvas.drawRoundRect(new RectF(0, (100-percentage)*output.getHeight()/100, output.getWidth(), output.getHeight()), radius, radius, paint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, output.getWidth()*percentage/100, output.getHeight()), radius, radius, paint);
        }

        Rect batteryRect;
        String align;
        // A vertical battery always centers its icon inside the icon renderer. Alignment is
        // applied later when the icon is placed.
        if (vertical) {
            align = "Center";
            if (batteryStyle == 1) {
                batteryRect = new Rect(0, 0, bounds.width(), bounds.width());
            } else {
                batteryRect = new Rect(0, 0, bounds.width(), bounds.width() * 2);
            }
        } else {
            align = alignment;
            // Icon names containing a check mark get the larger 80% box.
            if (iconName.contains("\u2713")) {
                batteryRect = new Rect(0, 0, (int)(bounds.width() * 0.8f), (int)(bounds.height() * 0.8f));
            } else if (bounds.width() > bounds.height()) {
                batteryRect = new Rect(0, 0, (int) (bounds.width() * 0.6f), (int) (bounds.height() * 0.7f));
            } else {
                batteryRect = new Rect(0, 0, (int) (bounds.width() * 1.0f), (int) (bounds.height() * 0.5f));
            }
        }

        Rect padding = new Rect(1, 0, 0, 0);
        Bitmap icon = renderTextBitmap(context, batteryRect, batteryStyle, 1, align, prefix, "Battery",
                0, 0, borderRadius, borderWidth, typeface, null, iconName, null, padding);

        if (vertical) {
            int y = 0;
            if ("Start".equals(alignment)) {
                y = 0;
            } else if ("End".equals(alignment)) {
                y = output.getHeight() - icon.getHeight();
            } else {
                y = (output.getHeight() - icon.getHeight()) / 2;
            }
            canvas.drawBitmap(icon, (output.getWidth() - icon.getWidth()) / 2, y, paint);
        } else {
            int x;
            if ("Start".equals(alignment)) {
                x = 0;
            } else if ("End".equals(alignment)) {
                x = output.getWidth() - icon.getWidth();
            } else {
                x = (output.getWidth() - icon.getWidth()) / 2;
            }
            canvas.drawBitmap(icon, x, (output.getHeight() - icon.getHeight()) / 2, paint);
        }
        return output;
    }

    public static Bitmap createGradientBitmap(Rect size, int bgColor, int gradientColor) {
        Bitmap output = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new TextPaint();

        Shader shader = null;
        if (gradientColor != 0) {
            // The gradient runs from top to bottom. Gradient color 0 gives a solid background.
            shader = new LinearGradient(0, 0, 0, size.height(), bgColor, gradientColor, Shader.TileMode.CLAMP);
        }
        paint.setColor(bgColor);
        paint.setShader(shader);
        float radius = Math.min(output.getWidth(), output.getHeight()) * 0.1f;
        canvas.drawRoundRect(new RectF(0, 0, output.getWidth(), output.getHeight()), radius, radius, paint);

        return output;
    }

    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    public static void clearWidgetIds(Context context, String position, int[] appWidgetIds) {
        String ds_key = "data_sources";
        SharedPreferences prefs = AppPreferences.getDefaultPreferences(context);
        String config = prefs.getString(ds_key, "{data_sources:[]}");
        try {
            JSONObject obj = new JSONObject(config);
            JSONArray list = obj.getJSONArray(ds_key);
            // The loop walks backwards, so each removal does not shift the indices still to be
            // visited.
            for (int i = list.length() - 1; i >= 0; --i) {
                JSONObject item = list.getJSONObject(i);
                String p = item.getString("position");
                if (p.equals(position)) {
                    for (int j = 0; j < appWidgetIds.length; ++j) {
                        int id = appWidgetIds[j];
                        // An id of 0 matches every entry at this position.
                        if (id != 0 && item.optInt("widget_id") != id)
                            continue;
                        list.remove(i);

                        // The stored "<position>_id" is cleared only when it points to the id
                        // being removed.
                        int pid = prefs.getInt(item.getString("position") + "_id", 0);
                        if (pid == id) {
                            prefs.edit().remove(item.getString("position") + "_id").commit();
                        }
                    }
                }
            }
            obj.put(ds_key, list);
            prefs.edit().putString(ds_key, obj.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This edits the caller's id list. Each matched id is taken out, so only ids without an entry
     * remain.
     */
    public static void removeWidgetIds(Activity activity, String position, ArrayList appWidgetIds) {
        String ds_key = "data_sources";
        SharedPreferences prefs = activity.getSharedPreferences(AppPreferences.getPreferencesName(activity), Context.MODE_PRIVATE);
        String config = prefs.getString(ds_key, "{data_sources:[]}");
        try {
            JSONObject obj = new JSONObject(config); // {data_sources:[]};
            JSONArray list = obj.getJSONArray(ds_key);
            boolean modified = false;
            int lastPosition = -1;
            for (int i = list.length() - 1; i >= 0; --i) {
                JSONObject item = null;
                item = list.getJSONObject(i);

                String p = item.getString("position");
                if (p.equals(position)) {
                    // An entry with a widget id is kept only if its id is in the list. Otherwise
                    // it is dropped, along with any "<position>_id" that points to it.
                    if (item.has("widget_id")) {
                        boolean found = false;
                        for (int j = 0; j < appWidgetIds.size(); ++j) {
                            if (item.optInt("widget_id") == (int)appWidgetIds.get(j)) {
                                appWidgetIds.remove(j);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            // remove appWidget
                            int pid = prefs.getInt(item.getString("position") + "_id", 0);
                            if (pid == item.optInt("widget_id")) {
                                prefs.edit().remove(item.getString("position") + "_id").commit();
                            }
                            list.remove(i);
                            // Removing an entry below the recorded index moves that entry down by
                            // one.
                            if (lastPosition > 0) {
                                lastPosition--;
                            }
                            modified = true;
                        }
                    } else {
                        // An entry with no widget id is recorded. Because the loop walks
                        // backwards, the lowest such index wins.
                        lastPosition = i;
                    }
                }
            }

            if (lastPosition != -1) {
                // The recorded entry is removed when no ids are left, and it is given the id when
                // exactly one is left. With two or more left, it is kept unchanged.
                if (appWidgetIds.isEmpty()) {
                    list.remove(lastPosition);
                    modified = true;
                } else if (appWidgetIds.size() == 1) {
                    JSONObject data = list.getJSONObject(lastPosition);
                    data.put("widget_id", appWidgetIds.get(0));
                    modified = true;
                }
            }

            // Preferences are written only after a change, using a synchronous commit.
            if (modified) {
                obj.put(ds_key, list);
                prefs.edit().putString(ds_key, obj.toString()).commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

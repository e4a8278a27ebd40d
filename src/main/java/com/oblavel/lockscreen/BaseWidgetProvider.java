/*
 * Renders widget content into bitmaps for RemoteViews and maintains the per-position source list
 * kept as a "data_sources" JSON array in shared preferences. Text content goes from renderWidget,
 * which fills a format with the content's values, into renderTextBitmap, which lays the text out
 * at shrinking font sizes until it fits. Clock content goes into renderWidgetBitmap, which paints
 * a face chosen by index, complications and rotated hands. parseWidgetConfig turns one stored
 * source object into a WidgetConfig, and selectWidgetSources, clearWidgetIds and removeWidgetIds
 * read or rewrite the stored array, matching entries by "position" and "widget_id". The compose
 * and render helpers share one pattern: size an image to a target aspect ratio, paint an optional
 * rounded solid or gradient background, then translate the canvas to place each drawable.
 */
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
import android.text.Html;
import android.widget.RemoteViews;
import unnamed.WidgetContent;
import unnamed.AppPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.util.DisplayMetrics;
import android.view.View;
import unnamed.StringUtils;
import unnamed.OutlinedTextDrawable;
import unnamed.FontCache;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.provider.AlarmClock;
import android.util.TypedValue;
import android.content.ContentResolver;
import android.content.res.Configuration;
import com.oblavel.util.FontSliderPreference;
import unnamed.AppUtils;
import unnamed.LocationInfo;
import unnamed.WidgetConfig;
import android.graphics.SweepGradient;
import java.util.LinkedHashMap;
import java.util.List;
import unnamed.AnalogClockDrawable;
import unnamed.ClockFaceDrawable;
import unnamed.ClockWidget;
import unnamed.ComplicationDrawable;
import unnamed.FaceDrawable;
import unnamed.HandDrawable;
import unnamed.RingDrawable;
import unnamed.StringHelper;
import unnamed.ThreeColorDrawable;

/**
 * Declares no abstract method and no instance state; every member is static, so subclasses keep
 * the AppWidgetProvider callbacks and call these helpers by class name without sharing data
 * through an instance.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {

    /**
     * Decides direction from one character: the first, or the second when the text starts with '⏰'
     * and has at least two characters. It returns true only for a code point from 0x590 to 0x6FF,
     * and false for null or empty text. Example: "⏰" followed by 0x627 gives true; "⏰" alone tests
     * '⏰' itself and gives false; a leading digit or space gives false whatever follows.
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

    /**
     * Rasterizes the drawable and, for a non-zero color, recolors it through a
     * grayscale-then-scale color matrix, lowering the scale until the brightest opaque pixels no
     * longer reach the target color in all three channels. A color of 0 draws the drawable as is.
     * For a non-zero color the drawable keeps the last color filter after return. The drawable
     * must report positive intrinsic sizes, since the bitmap is sized from them.
     */
    public static Bitmap createTintedBitmap(int color, Drawable drawable) {
        Bitmap image;
        // Bitmap size depends on intrinsic height only: above 500 it is halved, below 200 doubled,
        // otherwise kept. Example: a 120x150 drawable gives a 240x300 bitmap; a 600x800 one gives
        // 300x400.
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
        // Bounds follow the bitmap, not the intrinsic size, so the drawable is scaled into the
        // halved or doubled canvas.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

        if (color != 0) {
            // mutate() gives this drawable its own state, so the color filter set below does not
            // reach other drawables loaded from the same resource.
            drawable.mutate();
            Color targetColor = Color.valueOf(color);
            // level starts at 16 and is halved before each pass, so passes run at scale factors 8,
            // 4, 2 and 1 at most; the loop exits once a pass finds no overshooting pixel or after
            // the pass at level 1.
            int level = 16;
            boolean detectAntialias;
            do {
                level /= 2;
                ColorMatrix colorMatrix = new ColorMatrix();
                // Saturation 0 turns every pixel into its gray luminance; the scale then
                // multiplies that gray by each target channel (0 to 1) times level. Example:
                // target red 0.5 at level 4 maps a gray of 100 to a red of 200.
                colorMatrix.setSaturation(0);
                ColorMatrix d = new ColorMatrix();
                d.setScale(targetColor.red()*level, targetColor.green()*level, targetColor.blue()*level, 1);
                colorMatrix.postConcat(d);
                drawable.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                // CLEAR wipes the previous pass so passes do not blend into each other.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                drawable.draw(canvas);
                detectAntialias = false;
                for (int x = 0; x < image.getWidth() && !detectAntialias; ++x) {
                    for (int y = 0; y < image.getHeight(); ++y) {
                        int c = image.getPixel(x, y);
                        // A pixel at least half opaque whose red, green and blue all reach the
                        // target's channels means the scale is still too strong; the first such
                        // pixel ends both scans and triggers another, weaker pass.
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
            // Without a tint the drawable is drawn once into the resized canvas.
            drawable.draw(canvas);
        }
        return image;
    }
    
    /**
     * Draws a battery gauge: a track, a fill proportional to percentage, and a text icon (iconName
     * rendered by renderTextBitmap) placed over them by alignment. Bounds narrower than half their
     * height switch to a vertical gauge that fills from the bottom; otherwise the fill grows from
     * the left. percentage is read as 0 to 100.
     */
    public static Bitmap createBatteryBitmap(Context context, Rect bounds, int bgColor, int fgColor,
                                             int gradientColor, int borderRadius, int borderWidth,
                                             int percentage, String iconName,
                                             int batteryStyle, Typeface typeface, String prefix, String alignment) {
        Bitmap output = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new TextPaint();

        float aspectRatio = (float)bounds.width() / bounds.height();
        // Example: 40x100 bounds give 0.4, a vertical gauge; 100x40 give 2.5, a horizontal one.
        boolean vertical = aspectRatio < 0.5f;
        Shader shader = null;
        if (gradientColor != 0) {
            // The gradient runs along the fill direction: from bottom (fgColor) to top
            // (gradientColor) when vertical, from left to right otherwise.
            int ox = vertical ? 0 : bounds.width();
            int oy = vertical ? bounds.height() : 0;
            shader = new LinearGradient(0, oy, ox, 0, fgColor, gradientColor, Shader.TileMode.CLAMP);
        }
        // Styles above 1 get corners of 10% of the shorter side, e.g. 8 px for 200x80; style 0 or
        // 1 keeps square corners.
        float radius = batteryStyle > 1 ? Math.min(output.getWidth(), output.getHeight()) * 0.1f : 0;
        // A bgColor of 0 means no solid track: the square_dot drawable is tiled as a repeating
        // pattern instead, tinted with fgColor or, when a gradient color is set, with the color
        // ColorInterpolator.interpolate returns between fgColor and gradientColor for
        // percentage/100.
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

        // The fill reuses the paint, so its shader must be replaced here; a null shader leaves the
        // plain fgColor.
        paint.setColor(fgColor);
        paint.setShader(shader);
        if (vertical) {
            // Integer arithmetic: with height 200 and percentage 37, the fill starts at
            // (100-37)*200/100 = 126 and runs to the bottom.
            canvas.drawRoundRect(new RectF(0, (100-percentage)*output.getHeight()/100, output.getWidth(), output.getHeight()), radius, radius, paint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, output.getWidth()*percentage/100, output.getHeight()), radius, radius, paint);
        }

        Rect batteryRect;
        String align;
        // A vertical gauge lays the icon text in a box as wide as the gauge and one width tall for
        // style 1 or two widths for other styles, always centered, while the horizontal case keeps
        // the caller's alignment.
        if (vertical) {
            align = "Center";
            if (batteryStyle == 1) {
                batteryRect = new Rect(0, 0, bounds.width(), bounds.width());
            } else {
                batteryRect = new Rect(0, 0, bounds.width(), bounds.width() * 2);
            }
        } else {
            align = alignment;
            if (iconName.contains("\u2713")) {
                batteryRect = new Rect(0, 0, (int)(bounds.width() * 0.8f), (int)(bounds.height() * 0.8f));
            } else if (bounds.width() > bounds.height()) {
                batteryRect = new Rect(0, 0, (int) (bounds.width() * 0.6f), (int) (bounds.height() * 0.7f));
            } else {
                batteryRect = new Rect(0, 0, (int) (bounds.width() * 1.0f), (int) (bounds.height() * 0.5f));
            }
        }

        // A non-zero left value switches on horizontal text padding in renderTextBitmap; top and
        // bottom of 0 add no extra bitmap margin.
        Rect padding = new Rect(1, 0, 0, 0);
        // Argument order matters here: batteryStyle is the line limit, prefix the text effect,
        // "Battery" the picture mode, and borderRadius and borderWidth fill the fg1 and fg2 color
        // slots.
        Bitmap icon = renderTextBitmap(context, batteryRect, batteryStyle, 1, align, prefix, "Battery",
                0, 0, borderRadius, borderWidth, typeface, null, iconName, null, padding);

        // The icon is placed along the gauge's long axis by the alignment ("Start", "End", else
        // centered) and centered across it. Example: output 300 wide, icon 180 wide and "End" give
        // x = 120.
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

    /**
     * Fills the rect size with a rounded rectangle (corner radius 10% of the shorter side) in
     * bgColor, or in a top-to-bottom gradient from bgColor to gradientColor when gradientColor is
     * non-zero. Example: 300x100 gives corners of radius 10.
     */
    public static Bitmap createGradientBitmap(Rect size, int bgColor, int gradientColor) {
        Bitmap output = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new TextPaint();

        Shader shader = null;
        if (gradientColor != 0) {
            shader = new LinearGradient(0, 0, 0, size.height(), bgColor, gradientColor, Shader.TileMode.CLAMP);
        }
        paint.setColor(bgColor);
        paint.setShader(shader);
        float radius = Math.min(output.getWidth(), output.getHeight()) * 0.1f;
        canvas.drawRoundRect(new RectF(0, 0, output.getWidth(), output.getHeight()), radius, radius, paint);

        return output;
    }

    /**
     * Raw, process-wide map with untyped keys and values; being a ConcurrentHashMap it can be read
     * and written from several threads without external locking.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    /**
     * Deletes, from the stored "data_sources" array, the entries whose "position" equals position
     * and whose "widget_id" matches one of appWidgetIds, where an id of 0 matches any entry at
     * that position. For each deleted entry the "<position>_id" preference is removed when it
     * holds that same id, committed at once. The rewritten array is committed after the scan.
     */
    public static void clearWidgetIds(Context context, String position, int[] appWidgetIds) {
        String ds_key = "data_sources";
        SharedPreferences prefs = AppPreferences.getDefaultPreferences(context);
        // When nothing is stored the default parses to an empty array; org.json accepts the
        // unquoted key.
        String config = prefs.getString(ds_key, "{data_sources:[]}");
        try {
            JSONObject obj = new JSONObject(config);
            JSONArray list = obj.getJSONArray(ds_key);
            // Walking from the end keeps the indexes of entries not yet visited valid after
            // list.remove(i).
            for (int i = list.length() - 1; i >= 0; --i) {
                JSONObject item = list.getJSONObject(i);
                String p = item.getString("position");
                if (p.equals(position)) {
                    for (int j = 0; j < appWidgetIds.length; ++j) {
                        int id = appWidgetIds[j];
                        // An id of 0 acts as a wildcard; a non-zero id needs an exact widget_id
                        // match. Example: ids {0} remove every entry at the position, ids {12}
                        // only the one with widget_id 12.
                        if (id != 0 && item.optInt("widget_id") != id)
                            continue;
                        list.remove(i);

                        // A missing "<position>_id" reads as 0, so with the wildcard id 0 the key
                        // is removed even when it was never set.
                        int pid = prefs.getInt(item.getString("position") + "_id", 0);
                        if (pid == id) {
                            prefs.edit().remove(item.getString("position") + "_id").commit();
                        }
                    }
                }
            }
            // Writing happens after the loop inside the try, so a JSONException mid-scan (e.g. an
            // entry without "position") skips this write, while "_id" removals already committed
            // stay.
            obj.put(ds_key, list);
            prefs.edit().putString(ds_key, obj.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reconciles stored entries at position with the live widget ids in appWidgetIds, which it
     * edits in place. An entry whose widget_id is in the list keeps its place and consumes that
     * id; an entry whose widget_id is not listed is deleted, and the "<position>_id" preference is
     * removed when it holds that id. An entry without widget_id is a placeholder: if exactly one
     * id is left it is written into it, none left deletes it, and two or more leave it untouched.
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
                    if (item.has("widget_id")) {
                        boolean found = false;
                        for (int j = 0; j < appWidgetIds.size(); ++j) {
                            if (item.optInt("widget_id") == (int)appWidgetIds.get(j)) {
                                // Removing the matched id marks it used, so two entries sharing
                                // one widget_id cannot both claim it; the second one reached is
                                // then treated as stale and deleted.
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
                            // lastPosition is a larger index recorded earlier in the backward
                            // walk; removing an entry before it shifts that placeholder down by
                            // one, so the index is decremented to keep pointing at it.
                            if (lastPosition > 0) {
                                lastPosition--;
                            }
                            modified = true;
                        }
                    } else {
                        // The backward walk overwrites this on each placeholder, so it ends at the
                        // first placeholder in array order.
                        lastPosition = i;
                    }
                }
            }

            // Example: entries [A widget_id 5, B without widget_id] with ids [5, 9]: B is seen
            // first and recorded, A consumes 5, leaving [9], so B receives widget_id 9. With ids
            // [5] alone B would be deleted.
            if (lastPosition != -1) {
                if (appWidgetIds.isEmpty()) {
                    list.remove(lastPosition);
                    modified = true;
                } else if (appWidgetIds.size() == 1) {
                    JSONObject data = list.getJSONObject(lastPosition);
                    data.put("widget_id", appWidgetIds.get(0));
                    modified = true;
                }
            }

            // An unchanged array is not written back.
            if (modified) {
                obj.put(ds_key, list);
                prefs.edit().putString(ds_key, obj.toString()).commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // Renders a text block (with an optional icon and an optional second text) into a bitmap,
    // shrinking the font size step by step until the text fits the given bounds.
    public static Bitmap renderTextBitmap(Context context, Rect bounds, int maxLines, float lineSpacing, String alignment, String textEffect, String picture, int bg1, int bg2, int fg1, int fg2, Typeface typeface, Bitmap image, CharSequence text, CharSequence text2, Rect bgpadding) {
        Layout textLayout = null;
        Layout secondLayout = null;

        // 100 is the base for the padding percentages, not a font size that is drawn.
        final int mainFontSize = 100;
        // Taller than wide counts as portrait: an image then goes above the text, and a text2
        // outside the Quotes mode gets no layout.
        final boolean portraitY = bounds.width() < bounds.height();
        TextDirectionHeuristic textDirection = TextDirectionHeuristics.LTR;
        // The configured layout direction picks the text direction heuristic used for the main
        // layout and its horizontal offset.
        if (View.LAYOUT_DIRECTION_RTL == context.getResources().getConfiguration().getLayoutDirection()) {
            textDirection = TextDirectionHeuristics.RTL;
        }

        // Both dimensions grow by (100 + top + bottom) percent. Example: 400x200 bounds with top
        // 10 and bottom 5 give a 460x230 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() * (mainFontSize + bgpadding.top + bgpadding.bottom) / mainFontSize,
                bounds.height() * (mainFontSize + bgpadding.top + bgpadding.bottom) / mainFontSize,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(typeface);
        TextPaint secondTextPaint = null;
        // The second paint exists only for a non-empty text2, and every later use of it sits
        // behind the same non-empty check.
        if (text2 != null && text2.length() > 0) {
            secondTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            secondTextPaint.setTypeface(typeface);
        }
        int textPadding = 0;
        // Padding is 12 dp in portrait or 16 dp otherwise (xdpi / 160 converts dp to px), capped
        // at width/16 for bounds wider than 1.6:1 and width/10 for the rest. Example: xdpi 320 and
        // 400x200 bounds give min(32, 25) = 25 px.
        if (0 != bgpadding.left) {
            if (portraitY) {
                textPadding = (int) (12 * context.getResources().getDisplayMetrics().xdpi / (double) DisplayMetrics.DENSITY_DEFAULT);
            } else {
                textPadding = (int) (16 * context.getResources().getDisplayMetrics().xdpi / (double) DisplayMetrics.DENSITY_DEFAULT);
            }
            if (bounds.width() > bounds.height() * 1.6f) {
                textPadding = Math.min(textPadding, bounds.width() / 16);
            } else {
                textPadding = Math.min(textPadding, bounds.width() / 10);
            }
            // The "VerticalLine" alignment reserves half the width as padding.
            if (alignment.equals("VerticalLine")) {
                textPadding = bounds.width() / 2;
            }
        }
        // Alignment words map to layout alignments, anything other than "Start" or "End" being
        // centered; layoutAlignment keeps positioning the block even where textAlignment is
        // overridden below.
        Layout.Alignment layoutAlignment = Layout.Alignment.ALIGN_CENTER;
        if ("Start".equals(alignment)) {
            layoutAlignment = Layout.Alignment.ALIGN_NORMAL;
        } else if ("End".equals(alignment)) {
            layoutAlignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        Layout.Alignment textAlignment = layoutAlignment;
        // With a weather image the text lines start-align inside their column while the block as a
        // whole still follows layoutAlignment through offsetX.
        if (("Weather".equals(picture) && image != null)) {
            textAlignment = Layout.Alignment.ALIGN_NORMAL;
        }
        int width;
        int height;
        int height2 = 0;
        // Splits bounds into the text box (width x height) and the second-text band height2. With
        // an image in portrait the text gets the full width and 90% of the height left after the
        // image; in landscape the image's width comes off the side, and a second text takes 25% of
        // the height, or 33% for a Transport box wider than 3:1.
        if (image != null) {
            if (portraitY) {
                width = bounds.width();
                height = (int) ((bounds.height() - image.getHeight()) * 0.90f);
            } else {
                // If the image leaves no more than textPadding, padding is dropped rather than
                // letting the text column shrink further.
                if (bounds.width() - image.getWidth() > textPadding) {
                    width = bounds.width() - image.getWidth() - textPadding / 2;
                } else {
                    textPadding = 0;
                    width = bounds.width() - image.getWidth();
                }
                if (text2 != null && text2.length() != 0) {
                    if ("Transport".equals(picture) && bounds.width() > bounds.height() * 3) {
                        height2 = (int) (bounds.height() * 0.33f);
                        height = (int) (bounds.height() * 0.67f);
                    } else {
                        height2 = (int) (bounds.height() * 0.25f);
                        height = (int) (bounds.height() * 0.75f);
                    }
                } else {
                    height = bounds.height();
                }
            }
        } else {
            // Without an image, height2 is half (Transport) or two thirds of the height, and the
            // main text gets what remains, except Quotes, whose quote and author are first fitted
            // together over the full height. Example: 300 px tall, non-Transport with text2 gives
            // height2 200 and height 100.
            width = bounds.width();
            if ("Transport".equals(picture)) {
                height2 = bounds.height() / 2;
            } else {
                height2 = bounds.height() * 2 / 3;
            }
            if (text2 != null && text2.length() != 0) {
                if ("Quotes".equals(picture)) {
                    height = bounds.height();
                } else {
                    height = bounds.height() - height2;
                }
            } else {
                height = bounds.height();
            }
        }
        // Keeps textWidth positive when padding would take the whole column.
        if (width <= textPadding) {
            textPadding = 0;
        }
        int textWidth = width - textPadding;
        // Default width for centering the second text; replaced by the second layout's width once
        // one is built.
        int textWidth2 = bounds.width();
        int textHeight = 0;
        int textHeight2 = 0;
        int lineCount = 0;

        // Each attempt multiplies the font size by stepDown: 0.9 for 2 to 9 lines, 0.88 for a
        // single line or for 10 and more. Week text may go down to 15 px, others stop at 20.
        float stepDown = maxLines > 1 && maxLines < 10 ? 0.9f : 0.88f;
        int endFontSize = 20;
        if ("Week".equals(picture)) {
            endFontSize = 15;
        }
        // Lines next to an image use plain spacing; otherwise the caller's multiplier applies.
        float iconLineSpacing = image != null ? 1.0f : lineSpacing;

        // The first color of the pair FontCache.contrastColors gives for fg1/fg2 serves as the
        // outline shadow and stroke color.
        int contrastColor = (Integer) FontCache.contrastColors(fg1, fg2).first;
        // Quotes with an author are sized together: the quote, a newline and the author are laid
        // out as one text, and the first size at which that fits fixes the quote's size, with the
        // author one step smaller.
        if ("Quotes".equals(picture) && text2 != null && text2.length() > 0) {
            CharSequence s2 = text + "\n" + text2;
            for (int fontSize = 150; fontSize >= 20; fontSize *= stepDown) {
                textPaint.setTextSize(fontSize);
                if ("outline".equals(textEffect)) {
                    // The shadow radius is set on every attempt so it follows the current size:
                    // 1/40 of it, e.g. 3 px at size 120.
                    textPaint.setShadowLayer(textPaint.getTextSize() / 40, 0, 0, contrastColor);
                }
                StaticLayout staticLayout = StaticLayout.Builder.obtain(s2, 0, s2.length(), textPaint, textWidth)
                        .setLineSpacing(0, lineSpacing).setMaxLines(maxLines).setAlignment(textAlignment).setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE).build();
                textLayout = staticLayout;
                lineCount = staticLayout.getLineCount();
                textHeight = textLayout.getHeight();
                // The fit test discounts half the extra line spacing of one average line. Example:
                // spacing 1.1, layout height 300 over 3 lines gives 300 - 0.1 x 100 x 0.5 = 295,
                // compared against height.
                if (textHeight - (lineSpacing - 1) * (textHeight / lineCount) * 0.5f < height && lineCount <= maxLines) {
                    // The quote is then rebuilt alone at the same size, and the author gets its
                    // own end-aligned layout at fontSize x stepDown across the full width minus
                    // padding.
                    int quoteWidth = textLayout.getWidth();
                    textLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textWidth)
                            .setLineSpacing(0, lineSpacing).setMaxLines(maxLines).setAlignment(textAlignment).setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE).build();
                    secondTextPaint.setTextSize(fontSize * stepDown);
                    secondLayout = StaticLayout.Builder.obtain(text2, 0, text2.length(), secondTextPaint, bounds.width() - textPadding)
                            .setLineSpacing(0, iconLineSpacing).setAlignment(Layout.Alignment.ALIGN_OPPOSITE).setMaxLines(maxLines).setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE).build();
                    textHeight2 = secondLayout.getHeight();
                    // Layout.getWidth() is the width a layout was built with, so these are column
                    // widths, not the widths of the drawn lines.
                    textWidth2 = secondLayout.getWidth();
                    textWidth = quoteWidth;
                    break;
                }
            }
        } else {
            // Transport text turns each ", " into a line break when the column is less than twice
            // as wide as the text box is tall. Example: "A, B" in a 150x100 box becomes "A" and
            // "B" on two lines.
            if ("Transport".equals(picture)) {
                if (textWidth < height * 2) {
                    text = text.toString().replace(", ", "\n");
                }
                endFontSize = 20;
            }
            // Integer sizes truncate after each step; with 0.9 the sizes tried are 150, 135, 121,
            // 108, 97, 87, 78, 70, 63, 56, 50, 45, 40, 36, 32, 28, 25, 22, stopping before 19. If
            // none fits, the layout at the last size tried is kept.
            for (int fontSize = 150; fontSize >= endFontSize; fontSize *= stepDown) {
                textPaint.setTextSize(fontSize);
                if ("outline".equals(textEffect)) {
                    textPaint.setShadowLayer(textPaint.getTextSize() / 40, 0, 0, contrastColor);
                }
                StaticLayout staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textWidth)
                        .setLineSpacing(0, lineSpacing).setMaxLines(maxLines).setTextDirection(textDirection).setAlignment(textAlignment).setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE).build();
                textLayout = staticLayout;
                lineCount = staticLayout.getLineCount();
                textHeight = textLayout.getHeight();
                // A size fits when the layout is under height with 5% to spare, has no more lines
                // than allowed, and, for a one-line limit, its single line is no wider than the
                // column.
                if (textHeight * 1.05f < height && lineCount <= maxLines &&
                        (maxLines != 1 || textLayout.getLineWidth(0) <= textWidth)) {
                    // After a fit, textWidth becomes the widest line, which later places the image
                    // and the block; if nothing fits it stays the column width.
                    textWidth = 0;
                    for (int i = 0; i < lineCount; ++i) {
                        textWidth = (int) Math.max(textWidth, textLayout.getLineWidth(i));
                    }
                    break;
                }
            }
        }

        // In landscape, a text2 not already laid out by the Quotes path is fitted into the height2
        // band, starting at the main text's final size and shrinking by stepDown with float sizes
        // until under 20.
        if (secondLayout == null && text2 != null && text2.length() > 0 && !portraitY) {
            if (bounds.width() <= textPadding) {
                textPadding = 0;
            }
            int lines = maxLines;
            TextUtils.TruncateAt ellipsize = null;
            // Transport keeps the second text to one line, ending in an ellipsis when it is too
            // long.
            if ("Transport".equals(picture)) {
                lines = 1;
                ellipsize = TextUtils.TruncateAt.END;
            }
            final int s2Width = bounds.width() - textPadding;
            for (float fontSize = textPaint.getTextSize(); fontSize >= 20; fontSize *= stepDown) {
                secondTextPaint.setTextSize(fontSize);
                if ("outline".equals(textEffect)) {
                    secondTextPaint.setShadowLayer(secondTextPaint.getTextSize() / 30, 0, 0, contrastColor);
                }
                StaticLayout staticLayout = StaticLayout.Builder.obtain(text2, 0, text2.length(), secondTextPaint, s2Width)
                        .setLineSpacing(0, iconLineSpacing).setAlignment(layoutAlignment).setMaxLines(lines).setEllipsize(ellipsize).build();
                secondLayout = staticLayout;
                lineCount = staticLayout.getLineCount();
                textHeight2 = secondLayout.getHeight();
                if (textHeight2 < height2 && lineCount <= lines) {
                    textWidth2 = secondLayout.getWidth();
                    break;
                }
            }
        }
        if (textLayout != null) {
            Shader textShader = null;
            // The gradient spans one average line height from y = 0 of the translated text space,
            // and CLAMP paints fg2 below it; the lineCount check avoids dividing by zero.
            if (fg2 != 0 && lineCount != 0) {
                textShader = new LinearGradient(0, 0, 0, textHeight / lineCount, fg1, fg2, Shader.TileMode.CLAMP);
            }
            // The text paint draws the background first: a vertical bg1-to-bg2 gradient over the
            // whole bitmap, or solid bg1, with corners 10% of the shorter side.
            if (bg1 != 0 || bg2 != 0) {
                if (bg2 != 0) {
                    textPaint.setShader(new LinearGradient(0, 0, 0, bitmap.getHeight(), bg1, bg2, Shader.TileMode.CLAMP));
                } else {
                    textPaint.setColor(bg1);
                }
                float cornerRadius = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 0.1f;
                canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), cornerRadius, cornerRadius, textPaint);

                // For a text-only, non-Quotes widget with a second text, SRC_IN repaints the area
                // from y = height down, only where the rounded background already has pixels, as a
                // solid band in bg2 (bg1 when bg2 is 0). An unset fg2 then becomes the first
                // contrast color FontCache gives for bg2.
                if (!"Quotes".equals(picture) && secondLayout != null && image == null) {
                    textPaint.setShader(null);
                    textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    if (fg2 == 0 && bg2 != 0) {
                        fg2 = (Integer) FontCache.contrastColors(bg2, 0).first;
                    }
                    if (bg2 != 0) {
                        textPaint.setColor(bg2);
                    }
                    canvas.drawRect(new Rect(0, height, bitmap.getWidth(), bitmap.getHeight()), textPaint);
                }
            }
            // From here fg2 is the second text's color; 0 falls back to the main color.
            if (fg2 == 0) {
                fg2 = fg1;
            }
            textPaint.setColor(fg1);
            textPaint.setShader(textShader);

            // An image without alpha is drawn with SRC_IN, so it shows only where the background
            // has already painted; images with alpha draw normally. The mode is cleared
            // afterwards.
            if (image != null) {
                if (!image.hasAlpha()) {
                    textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                }
                // Portrait: centered horizontally and centered vertically within the top half.
                // Landscape with "Center" alignment, when the text is under half the width or the
                // padding would crowd the image: x = (width - textWidth)/4; otherwise x =
                // textPadding/2. Both landscape cases center it over the height left above
                // height2.
                if (portraitY) {
                    canvas.drawBitmap(image, (bounds.width() - image.getWidth()) / 2, (bounds.height() / 2 - image.getHeight()) / 2, textPaint);
                } else if ((textWidth < bounds.width() / 2 || (bounds.width() / 2 - image.getWidth()) / 2 < textPadding) && "Center".equals(alignment)) {
                    canvas.drawBitmap(image, (width - textWidth) / 4, (bounds.height() - image.getHeight() - height2) / 2, textPaint);
                } else {
                    canvas.drawBitmap(image, textPadding / 2, (bounds.height() - image.getHeight() - height2) / 2, textPaint);
                }
                textPaint.setXfermode(null);
            }

            int offsetX;
            int offsetY;
            // Example without an image: a bitmap 460 wide, column width 400 and padding 25 give
            // offsetX = (460 - 400 + 25)/2 = 42.
            if (image != null) {
                if (layoutAlignment == Layout.Alignment.ALIGN_CENTER && textAlignment == Layout.Alignment.ALIGN_NORMAL) {
                    offsetX = bitmap.getWidth() + (textPadding - width - textWidth) / 2;
                } else {
                    offsetX = bitmap.getWidth() - width + textPadding / 2;
                }
            } else {
                offsetX = (bitmap.getWidth() - width + textPadding) / 2;
            }
            // With no second text the block is centered in the bitmap, below the image in
            // portrait, or lifted by half the bottom percentage of the bounds height (200 px tall
            // with bottom 5 gives 5 px); with a second text it is centered in the top band of
            // height.
            if (secondLayout == null) {
                if (portraitY && image != null) {
                    offsetY = image.getHeight() + (bitmap.getHeight() - image.getHeight() - textHeight) / 2;
                } else {
                    offsetY = (bitmap.getHeight() - textHeight) / 2 - bounds.height() * bgpadding.bottom / 200;
                }
            } else {
                offsetY = (height - textHeight) / 2;
            }

            // For right-to-left text only the vertical offset is applied.
            if (textDirection == TextDirectionHeuristics.RTL) {
                canvas.translate(0, offsetY);
            } else {
                canvas.translate(offsetX, offsetY);
            }
            // Battery outline: the text is stroked first at twice max(size/50, 1) px in the
            // contrast color, then filled in fg1 by the draw below.
            if ("outline".equals(textEffect) && "Battery".equals(picture)) {
                float sw = Math.max(textPaint.getTextSize() / 50, 1);
                textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setStrokeWidth(2 * sw);
                textPaint.setColor(contrastColor);
                textLayout.draw(canvas);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setColor(fg1);
            } else if ("outline".equals(textEffect) && textShader != null) {
                textPaint.setShader(null);
                textLayout.draw(canvas);
                textPaint.clearShadowLayer();
                textPaint.setShader(textShader);
                textLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width - textPadding)
                        .setLineSpacing(0, lineSpacing).setMaxLines(maxLines).setTextDirection(textDirection).setAlignment(textAlignment).build();
            }
            textLayout.draw(canvas);
            // The translation is undone so the second text's offsets below are measured from the
            // bitmap origin.
            if (textDirection == TextDirectionHeuristics.RTL) {
                canvas.translate(0, -offsetY);
            } else {
                canvas.translate(-offsetX, -offsetY);
            }

            // The second text is centered across the bitmap by its layout width. Vertically, a
            // quote's author is placed so its bottom meets the bottom of the fitted quote block;
            // without an image it is centered in the lower two thirds; with an image it is
            // centered in the height2 band under the main text.
            if (secondLayout != null) {
                offsetX = (bitmap.getWidth() - textWidth2) / 2;
                if ("Quotes".equals(picture)) {
                    offsetY = (bitmap.getHeight() - textHeight) / 2 + (textHeight - textHeight2);
                } else if (image == null) {
                    offsetY = bitmap.getHeight() / 3 + (bitmap.getHeight() * 2 / 3 - textHeight2) / 2;
                } else {
                    offsetY = height + (height2 - textHeight2) / 2;
                }
                canvas.translate(offsetX, offsetY);
                // Without an image the second text takes fg2; with one it matches the main text's
                // fg1.
                if (image == null) {
                    secondTextPaint.setColor(fg2);
                } else {
                    secondTextPaint.setColor(fg1);
                }
                secondLayout.draw(canvas);
            }

        }
        return bitmap;
    }


    // Stacks three drawables vertically over an optional rounded background, aligned to the
    // start, the end or the center; large results are scaled down by half.
    public static Bitmap renderDrawableRows(OutlinedTextDrawable row1, OutlinedTextDrawable row2, OutlinedTextDrawable row3, int bg1, int bg2, String align, boolean rtl, float aspectRatio, Rect bgpadding) {
        Rect row1Area = row1.getBounds();
        Rect row2Area = row2.getBounds();
        Rect row3Area = row3.getBounds();
        // Example: rows 300x50, 200x50 and 100x50 give 300x150; with aspectRatio 3 the ratio 2 is
        // too narrow, so the width grows to 450.
        int mainWidth = Math.max(Math.abs(row2Area.width()), Math.max(Math.abs(row1Area.width()), Math.abs(row3Area.width())));
        int mainHeight = row1Area.height() + row2Area.height() + row3Area.height();
        if ((float) mainWidth / mainHeight < aspectRatio) {
            mainWidth = (int) (mainHeight * aspectRatio);
        } else {
            mainHeight = (int) (mainWidth / aspectRatio);
        }

        final int mainFontSizeDp = 100;
        Bitmap bitmap = Bitmap.createBitmap((int) (mainWidth * (mainFontSizeDp + bgpadding.top + bgpadding.bottom) / mainFontSizeDp),
                (int) (mainHeight * (mainFontSizeDp + bgpadding.top + bgpadding.bottom) / mainFontSizeDp), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (bg1 != 0 || bg2 != 0) {
            Paint paint = new Paint();
            if (bg2 != 0) {
                paint.setShader(new LinearGradient(0, 0, 0, bitmap.getHeight(), bg1, bg2, Shader.TileMode.CLAMP));
            } else {
                paint.setColor(bg1);
            }
            float cornerRadius = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 0.1f;
            canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), cornerRadius, cornerRadius, paint);
        }

        Rect first;
        Rect second;
        Rect third;
        // Left-to-right "Start" (or right-to-left "End") puts the rows on the left edge, the
        // mirrored case on the right edge, anything else centers each row; the first row's
        // vertical place comes from StringUtils.centerOffsetByHeight, and the others stack
        // directly under it.
        if ("Start".equals(align) && !rtl || "End".equals(align) && rtl) {
            first = new Rect(0, StringUtils.centerOffsetByHeight(row3Area, mainHeight - row1Area.height() - row2Area.height(), 2), row1Area.width(), StringUtils.centerOffsetByHeight(row3Area, row1Area.height() + mainHeight - row2Area.height(), 2));
            second = new Rect(0, first.bottom, row2Area.width(), first.bottom + row2Area.height());
            third = new Rect(0, second.bottom, row3Area.width(), second.bottom + row3Area.height());
        } else if ("End".equals(align) && !rtl || "Start".equals(align) && rtl) {
            first = new Rect(bitmap.getWidth() - row1Area.width(), StringUtils.centerOffsetByHeight(row3Area, mainHeight - row1Area.height() - row2Area.height(), 2), bitmap.getWidth(), StringUtils.centerOffsetByHeight(row3Area, row1Area.height() + mainHeight - row2Area.height(), 2));
            second = new Rect(bitmap.getWidth() - row2Area.width(), first.bottom, bitmap.getWidth(), first.bottom + row2Area.height());
            third = new Rect(bitmap.getWidth() - row3Area.width(), second.bottom, bitmap.getWidth(), second.bottom + row3Area.height());
        } else {
            first = new Rect(StringUtils.centerOffsetByWidth(row1Area, bitmap.getWidth(), 2), StringUtils.centerOffsetByHeight(row3Area, mainHeight - row1Area.height() - row2Area.height(), 2), (bitmap.getWidth() + row1Area.width()) / 2, StringUtils.centerOffsetByHeight(row3Area, row1Area.height() + mainHeight - row2Area.height(), 2));
            second = new Rect(StringUtils.centerOffsetByWidth(row2Area, bitmap.getWidth(), 2), first.bottom, (bitmap.getWidth() + row2Area.width()) / 2, first.bottom + row2Area.height());
            third = new Rect(StringUtils.centerOffsetByWidth(row3Area, bitmap.getWidth(), 2), second.bottom, (bitmap.getWidth() + row3Area.width()) / 2, second.bottom + row3Area.height());
        }
        // All rows move up by bottom minus twice top percent of mainHeight. Example: mainHeight
        // 150 with bottom 10 and top 0 gives 15 px up; bottom 10 with top 5 gives none.
        int padding = mainHeight * (bgpadding.bottom - bgpadding.top * 2) / 100;
        // Each translate is undone before the next row, so every row's offset is from the bitmap
        // origin.
        canvas.translate(first.left, first.top - padding);
        row1.draw(canvas);
        canvas.translate(-first.left, -(first.top - padding));
        canvas.translate(second.left, second.top - padding);
        row2.draw(canvas);
        canvas.translate(-second.left, -(second.top - padding));
        canvas.translate(third.left, third.top - padding);
        row3.draw(canvas);
        // Over 400000 pixels the result is scaled to half the unpadded size. Example: an 800x600
        // image with no padding becomes 400x300.
        if (bitmap.getWidth() * bitmap.getHeight() > 400000) {
            bitmap = Bitmap.createScaledBitmap(bitmap, mainWidth / 2, mainHeight / 2, true);
        }
        return bitmap;
    }


    /**
     * Base class for all of the clock widgets.
     *
     * This class contains most of the common code required for implementing the set of widgets.
     */

    // Static helpers
    // ==============

    /**
     * Composes icon drawable together with a label drawable.  The label is placed below the icon.
     *
     * @param icon          the icon drawable for using with this widget.
     * @param text          the label to display.
     * @param color1        the top color, or 0 if neither 1 nor 2 is set.
     * @param color2        the bottom color, or 0 if only 1 is set.
     * @param stacked       whether the icon and text each take half of the image height instead of being packed together
     * @param alignment     alignment of the elements.  'Start', 'Center', or 'End', respectively.
     * @param isRtl         whether the view is rendered in a Right-To-Left context
     * @param targetBounds  the rect to use as a target for calculating the image physical bounding rect.
     */
    public static Bitmap composeStackedIcons(Drawable icon, OutlinedTextDrawable text,
                                                int color1, int color2,
                                                boolean stacked, String alignment, boolean isRtl,
                                                RectF targetBounds) {
        float aspectRatio = targetBounds.width() / targetBounds.height();

        // Calculate the physical bounds
        Rect iconRect = icon.getBounds();
        Rect textRect = text.getBounds();

        // Calculate the image rect
        Rect[] componentRects;
        int imageWidth = Math.max(Math.abs(iconRect.width()), Math.abs(textRect.width()));
        int imageHeight;
        // Example: icon 100x80 and text 200x40 give 200x132 packed (1.1 x 120) or 200x160 stacked;
        // a target ratio of 2 then widens them to 264 and 320.
        if (stacked) {
            imageHeight = 2 * Math.max(iconRect.height(),textRect.height());
        } else {
            imageHeight = (int) (1.1f * (iconRect.height()+textRect.height()));
        }

        // Extend the image rect to match the aspect ratio of the target rect.
        if ((imageWidth / (float)imageHeight) < aspectRatio) {
            imageWidth = (int) (imageHeight * aspectRatio);
        } else {
            imageHeight = (int) (imageWidth / aspectRatio);
        }

        // Create the bitmap target.
        Bitmap image = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);

        if (color1 != 0 || color2 != 0) {
            // Draw the background gradient.
            Paint paint = new Paint();
            if (color2 != 0) {
                paint.setShader(new LinearGradient(0f, 0f, 0f, image.getHeight(), color1, color2, Shader.TileMode.CLAMP));
            } else {
                paint.setColor(color1);
            }
            float radius = 0.1f * Math.min(image.getWidth(), image.getHeight());
            canvas.drawRoundRect(new RectF(0, 0, image.getWidth(), image.getHeight()), radius, radius, paint);
        }

        // Stacked: the icon goes in the top half and the text in the bottom half. Only each rect's
        // left and top are used, as canvas translations, so the right and bottom values do not
        // affect drawing. Example, "Start" with image 160 tall, icon 80 and text 40: icon top
        // 160/2 - 80 = 0, text top (160 + 40)/2 = 100.
        if (stacked) {
            componentRects = new Rect[2];
            if (("Start".equals(alignment) && !isRtl) || ("End".equals(alignment) && isRtl)) {
                // Position at the top, left aligned
                componentRects[0] = new Rect(0,
                        image.getHeight()/2 - iconRect.height(),
                        iconRect.width(),
                        (image.getHeight()/2 + iconRect.height()) / 2);
                componentRects[1] = new Rect(0,
                        (image.getHeight() + textRect.height()) / 2,
                        textRect.width(),
                        (image.getHeight()/2 + image.getHeight() + iconRect.height()) / 2);
            } else if (("End".equals(alignment) && !isRtl) || ("Start".equals(alignment) && isRtl)) {
                // Position at the top, right aligned
                componentRects[0] = new Rect(image.getWidth() - iconRect.width(),
                        image.getHeight()/2 - iconRect.height(),
                        image.getWidth(),
                        (image.getHeight()/2 + iconRect.height()) / 2);
                componentRects[1] = new Rect(image.getWidth() - textRect.width(),
                        (image.getHeight() + textRect.height()) / 2,
                        image.getWidth(),
                        (image.getHeight()/2 + image.getHeight() + iconRect.height()) / 2);
            } else {
                // Position at the top, centered
                componentRects[0] = new Rect(StringUtils.centerOffsetX(iconRect, image.getWidth(), 2),
                        StringUtils.centerOffsetY(iconRect, image.getHeight() / 2, 2),
                        (image.getWidth() + iconRect.width()) / 2,
                        (image.getHeight()/2 + iconRect.height()) / 2);
                componentRects[1] = new Rect(StringUtils.centerOffsetX(textRect, image.getWidth(), 2),
                        (image.getHeight() + textRect.height()) / 2,
                        (image.getWidth() + textRect.width()) / 2,
                        (image.getHeight()/2 + image.getHeight() + iconRect.height()) / 2);
            }
        } else {
            // Calculate positioning rects for the components
            componentRects = new Rect[2];
            // Packed: the text's top is the icon rect's bottom, so icon and text form one column
            // whose vertical place comes from StringUtils.centerOffsetY.
            if (("Start".equals(alignment) && !isRtl) || ("End".equals(alignment) && isRtl)) {
                // Position at left
                componentRects[0] = new Rect(0,
                        StringUtils.centerOffsetY(textRect, image.getHeight() - iconRect.height(), 2),
                        iconRect.width(),
                        StringUtils.centerOffsetY(textRect, iconRect.height()+image.getHeight(), 2));
                componentRects[1] = new Rect(0,
                        componentRects[0].bottom,
                        textRect.width(),
                        (iconRect.height()+image.getHeight() + textRect.height()) / 2);
            } else if (("End".equals(alignment) && !isRtl) || ("Start".equals(alignment) && isRtl)) {
                // Position at right
                componentRects[0] = new Rect(image.getWidth() - iconRect.width(),
                        StringUtils.centerOffsetY(textRect, image.getHeight() - iconRect.height(), 2),
                        image.getWidth(),
                        StringUtils.centerOffsetY(textRect, iconRect.height()+image.getHeight(), 2));
                componentRects[1] = new Rect(image.getWidth() - textRect.width(),
                        componentRects[0].bottom,
                        image.getWidth(),
                        (iconRect.height()+image.getHeight() + textRect.height()) / 2);
            } else {
                // Position at center
                componentRects[0] = new Rect(StringUtils.centerOffsetX(iconRect, image.getWidth(), 2),
                        StringUtils.centerOffsetY(textRect, image.getHeight() - iconRect.height(), 2),
                        (image.getWidth() + iconRect.width()) / 2,
                        StringUtils.centerOffsetY(textRect, iconRect.height()+image.getHeight(), 2));
                componentRects[1] = new Rect(StringUtils.centerOffsetX(textRect, image.getWidth(), 2),
                        componentRects[0].bottom,
                        (image.getWidth() + textRect.width()) / 2,
                        (iconRect.height()+image.getHeight() + textRect.height()) / 2);
            }
        }

        // Draw the icons
        canvas.translate(componentRects[0].left, componentRects[0].top);
        icon.draw(canvas);
        canvas.translate(-componentRects[0].left, -componentRects[0].top);

        // Draw the text
        canvas.translate(componentRects[1].left, componentRects[1].top);
        text.draw(canvas);

        // Shrink the image if too big for the remote view
        if (image.getWidth() * image.getHeight() > 400000) {
            // Example: a 1000x500 image (500000 pixels) is returned as 500x250.
            return Bitmap.createScaledBitmap(image, imageWidth/2, imageHeight/2, true);
        } else {
            return image;
        }
    }

    /**
     * Composes icon drawables together as a side-by-side clock view.  See {@link #renderRotatedIcon}
     * for other drawing parameter details.
     *
     * @param icon1         the left side icon
     * @param icon2         the right side icon
     * @param stacked       whether each clock takes half of the image width instead of being packed together
     * @param ratio         the desired ratio of width over height
     */
    public static Bitmap composeSideBySide(Drawable icon1, Drawable icon2,
                                              String alignment, String spacing,
                                              int color1, int color2,
                                              boolean stacked,
                                              float ratio) {
        boolean rotate = ratio < .5;

        // Calculate the physical bounds
        Rect iconRect1 = icon1.getBounds();
        Rect iconRect2 = icon2.getBounds();

        // Calculate the image rect
        int imageWidth, imageHeight;
        // Example: two 100x100 icons give 210x100 stacked (2.1 x widest) and 210x100 packed (1.05
        // x sum); a ratio of 3 widens either to 300.
        if (stacked) {
            imageWidth = (int) (Math.max(Math.abs(iconRect1.width()),Math.abs(iconRect2.width())) * 2.1f);
            imageHeight = Math.max(iconRect1.height(), iconRect2.height());
        } else {
            imageWidth = (int) ((Math.abs(iconRect1.width())+Math.abs(iconRect2.width())) * 1.05f);
            imageHeight = Math.max(iconRect1.height(), iconRect2.height());
        }

        // For a rotated layout the sizes are swapped before the ratio is applied, so the long side
        // of the pair runs along the target's height.
        if (rotate) {
            // Switch width and height if the target rect is rotated.
            int tmp = imageWidth;
            imageWidth = imageHeight;
            imageHeight = tmp;
        }

        // Extend the image rect to match the aspect ratio of the target rect.
        if ((imageWidth / (float)imageHeight) < ratio) {
            imageWidth = (int) (imageHeight * ratio);
        } else {
            imageHeight = (int) (imageWidth / ratio);
        }

        // Create the bitmap target.
        Bitmap image = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);

        if (color1 != 0 || color2 != 0) {
            // Draw the background gradient.
            Paint paint = new Paint();
            if (color2 != 0) {
                paint.setShader(new LinearGradient(0f, 0f, 0f, image.getHeight(), color1, color2, Shader.TileMode.CLAMP));
            } else {
                paint.setColor(color1);
            }
            float radius = 0.1f * Math.min(image.getWidth(), image.getHeight());
            canvas.drawRoundRect(new RectF(0, 0, imageWidth, imageHeight), radius, radius, paint);
        }

        if (rotate) {
            // Rotate for a horizontally stacked image having a vertical target ratio (rect
            // taller than wide)
            if ("TopDown".equals(spacing)) {
                canvas.rotate(90f, imageWidth / 2, imageHeight / 2);
            } else {
                canvas.rotate(-90f, imageWidth / 2, imageHeight / 2);
            }
        }

        // Position at left
        Point firstPosition = new Point();
        if (rotate) {
            // Reversed alignment, start/end for rotated clocks
            if (stacked) {
                // After rotating about the center, canvas x from imageWidth/2 - imageHeight/2 to
                // imageWidth/2 + imageHeight/2 spans the full height of the tall image; a packed
                // icon1 starts at that band's start, a stacked one ends at its middle.
                firstPosition.x = imageWidth / 2 - iconRect1.width();
            } else {
                firstPosition.x = imageWidth / 2 + -imageHeight / 2;
            }
            firstPosition.y = StringUtils.centerOffsetY(iconRect1, image.getHeight(), 2);

            // Draw the clock
            canvas.translate(firstPosition.x, firstPosition.y);
            icon1.draw(canvas);
            canvas.translate(-firstPosition.x, -firstPosition.y);

            // Fall through to drawing the text next to the clock
        } else {
            // Unrotated: stacked clocks put icon1 just left of the middle; packed ones take the x
            // StringUtils.centerOffsetX computes. That x is used only with "Center" alignment,
            // after subtracting icon1's own left bound; other alignments draw icon1 at x = 0.
            if (stacked) {
                firstPosition.x = image.getWidth() / 2 - iconRect1.width();
            } else {
                firstPosition.x = StringUtils.centerOffsetX(iconRect2, imageWidth-iconRect1.width(), 2);
            }
            firstPosition.y = StringUtils.centerOffsetY(iconRect1, image.getHeight(), 2);
            if ("Center".equals(alignment)) {
                canvas.translate(firstPosition.x - iconRect1.left, firstPosition.y);
                icon1.draw(canvas);
                canvas.translate(-firstPosition.x + iconRect1.left, -firstPosition.y);
            } else {
                canvas.translate(0, firstPosition.y);
                icon1.draw(canvas);
                canvas.translate(0, -firstPosition.y);
            }
        }

        // Position at right
        Point secondPosition;
        // icon2 when stacked starts at the middle for "Center" or ends at the right edge otherwise
        // (in the rotated case, at the end of the visible band); packed uses
        // StringUtils.centerOffsetX over icon1's width plus the image width.
        if (stacked) {
            if ("Center".equals(alignment)) {
                secondPosition = new Point(image.getWidth() / 2, StringUtils.centerOffsetY(iconRect2, image.getHeight(), 2));
            } else {
                secondPosition = new Point((rotate ? imageWidth / 2 + imageHeight / 2 : image.getWidth()) - iconRect2.width(), StringUtils.centerOffsetY(iconRect2, image.getHeight(), 2));
            }
        } else {
            secondPosition = new Point(StringUtils.centerOffsetX(iconRect2,iconRect1.width()+imageWidth,2), StringUtils.centerOffsetY(iconRect2, image.getHeight(), 2));
        }
        // Rotated packed layouts ignore that x and put icon2's far edge at the band end,
        // imageWidth/2 + imageHeight/2.
        if (rotate && !stacked) {
            // Reversed alignment, start/end for rotated clocks
            canvas.translate(imageWidth / 2 + imageHeight / 2 - iconRect2.width(), secondPosition.y);
        } else {
            canvas.translate(secondPosition.x, secondPosition.y);
        }
        icon2.draw(canvas);

        return image;
    }

    /**
     * Rotate an icon drawable to fit a rotated view.  The icon is aligned (start, center, end) and
     * is placed rotated to the left or right.
     *
     * @param icon          the icon to render
     * @param alignment     alignment of the element.  'Start', 'Center', or 'End', respectively.
     * @param isRtl         whether the view is rendered in a Right-To-Left context
     * @param spacing       the spacing to apply to the icons, e.g. 'Vertical', 'TopDown' or 'Transport'.
     * @param color1        the top color, or 0 if both 1 and 2 is not set.
     * @param color2        the bottom color, or 0 if only 1 is set.
     * @param ratio         the desired ratio of width over height
     */
    public static Bitmap renderRotatedIcon(Drawable icon,
                                            String alignment,
                                            boolean isRtl,
                                            String spacing,
                                            int color1, int color2,
                                            float ratio) {
        boolean rotate = ratio < .5 && !"Vertical".equals(spacing);

        // Calculate the physical bounds
        Rect iconRect = icon.getBounds();

        // Skip view creation if the icon bounds is empty
        if (iconRect.isEmpty()) {
            return null;
        }

        // Calculate the image rect
        int imageWidth, imageHeight;
        // Example: a 300x100 icon with ratio 0.4 and no "Vertical" spacing is swapped to 100x300;
        // 100/300 is under 0.4, so the width grows to 120.
        imageWidth = Math.abs(iconRect.width());
        imageHeight = iconRect.height();

        if (rotate) {
            // Switch width and height if the target rect is rotated.
            int tmp = imageWidth;
            imageWidth = imageHeight;
            imageHeight = tmp;
        }

        // Extend the image rect to match the aspect ratio of the target rect.
        if ((imageWidth / (float)imageHeight) < ratio) {
            imageWidth = (int) (imageHeight * ratio);
        } else {
            imageHeight = (int) (imageWidth / ratio);
        }

        // Create the bitmap target.
        Bitmap image = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);

        if (color1 != 0 || color2 != 0) {
            // Draw the background gradient.
            Paint paint = new Paint();
            if (color2 != 0) {
                paint.setShader(new LinearGradient(0f, 0f, 0f, image.getHeight(), color1, color2, Shader.TileMode.CLAMP));
            } else {
                paint.setColor(color1);
            }
            // Example: a 400x100 image gets a radius of 80 with "Transport" (20% of the longer
            // side) and 10 otherwise.
            float radius = "Transport".equals(spacing)
                    ? Math.max(image.getWidth(), image.getHeight()) * 0.1f * 2f
                    : Math.min(image.getWidth(), image.getHeight()) * 0.1f;
            canvas.drawRoundRect(new RectF(0, 0, image.getWidth(), image.getHeight()), radius, radius, paint);
        }

        if (rotate) {
            // Rotate for a horizontal image having a vertical target ratio (rect taller than wide)
            if ("TopDown".equals(spacing)) {
                canvas.rotate(90f, imageWidth/2, imageHeight/2);
            } else {
                canvas.rotate(-90f, imageWidth/2, imageHeight/2);
            }
        }

        // Calculate positioning rects for the components
        if ("Center".equalsIgnoreCase(alignment)) {
            // "Center" matches in any letter case; "Start" and "End" need the exact spelling.
            canvas.translate(StringUtils.centerOffsetX(iconRect, imageWidth, 2), 0);
        } else if (rotate) {
            // Start/end for rotated clocks
            if ("Start".equals(alignment)) {
                // Rotated: the drawn x band runs from imageWidth/2 - imageHeight/2 to imageWidth/2
                // + imageHeight/2, so "Start" begins at its start and "End" puts the icon's right
                // edge at its end; isRtl is not consulted here.
                canvas.translate(imageWidth/2 - imageHeight/2, 0);
            } else if ("End".equals(alignment)) {
                canvas.translate(imageWidth/2 - (iconRect.width() - imageHeight/2), 0);
            }
        } else if (("End".equals(alignment) && !isRtl) || ("Start".equals(alignment) && isRtl)) {
            // Unrotated: "End" left-to-right or "Start" right-to-left puts the icon against the
            // right edge; otherwise it stays at x = 0.
            canvas.translate(imageWidth - iconRect.width(), 0);
        }

        // Subtracting the icon's left and top moves its bounds origin onto the chosen point, and
        // the extra (imageHeight - iconHeight)/2 centers it vertically.
        canvas.translate(-iconRect.left, -iconRect.top+(imageHeight - iconRect.height())/2);
        icon.draw(canvas);

        return image;
    }

    /**
     * Resolve a resource name to a string.  The last path segment of the name is looked up as a
     * string resource of the application.  If no resource can be found, then that segment is
     * returned with underscores (and, for names containing a '/', dashes) replaced by spaces.
     *
     * @param name  the name of the resource to resolve.
     * @return the resolved text.
     */
    public static String resolveStringResource(Context context, String name) {
        // Example: "zones/new_york" shows "new york" unless a string resource named new_york
        // exists; "a/b-c_d" shows "b c d" and looks up b_c_d.
        String[] parts = name.split("/");
        String text = parts[parts.length-1].replace('_', ' ');
        if (parts.length > 1) {
            // De-urlize the string
            text = text.replace('-', ' ');
        }
        // Try to translate the resource
        Resources res = context.getResources();
        int stringId = res.getIdentifier(parts[parts.length - 1].replace('-', '_'), "string", context.getPackageName());
        // getIdentifier returns 0 when no such resource exists, leaving the fallback text.
        if (stringId > 0) {
            // We got a valid local string resource
            text = res.getString(stringId);
        }
        return text;
    }

    /**
     * Measures the height of a line of text.
     *
     * @param textSize the text size to test
     * @param typeface the typeface to test
     * @return the larger of the font's top-to-bottom extent and 1.5 times the height of the digits.
     */
    public static int measureTextHeight(float textSize, Typeface typeface) {
        final float SPEC_MULTIPLIER = 1.5f;

        Paint textPaint = new TextPaint();
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float roomChoice1 = fontMetrics.bottom - fontMetrics.top;

        Rect textBounds = new Rect();
        // The digits "01234" measure the height of figures; 1.5 times that competes with the
        // font's top-to-bottom extent. Example: digits 70 px tall give 105, returned only if the
        // extent is smaller.
        textPaint.getTextBounds("01234", 0, 5, textBounds);
        float roomChoice2 = textBounds.height() * SPEC_MULTIPLIER;
        return (int) Math.max(roomChoice1, roomChoice2);
    }

    /**
     * Measures the height of a line of text from the font's ascent and descent.
     *
     * @param context the context used for scaling pixel formulas
     * @param typeface the typeface to test
     * @param textSize the text size to test, in points
     * @return the pixel height of a line of text.
     */
    public static int measureLineHeightSp(Context context, Typeface typeface, int textSize) {
        Paint textPaint = new TextPaint();
        textPaint.setTypeface(typeface);
        // textSize is converted as points (1/72 inch at the screen's xdpi): 12 at xdpi 432 sets a
        // 72 px text size.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, textSize, context.getResources().getDisplayMetrics()));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return (int) (fontMetrics.descent + Math.abs(fontMetrics.ascent));
    }

    /**
     * Measures the vertical extent of a font.
     *
     * @param textSize the text size to test
     * @param typeface the typeface to test
     * @return the larger of the ascent-to-descent and top-to-bottom heights, in pixels.
     */
    public static int measureFontExtent(float textSize, Typeface typeface) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Ascent and top are negative in font metrics, so their absolute values are added; the
        // result is the larger of ascent plus descent and top plus bottom.
        return (int) Math.max(fontMetrics.descent + Math.abs(fontMetrics.ascent), fontMetrics.bottom + Math.abs(fontMetrics.top));
    }

    /**
     * Create a click intent using the provided configuration variable.  If the configuration
     * variable is blank or else doesn't resolve to a package or action, then the fallback intent
     * used is to display the settings UI at the proper context.
     *
     * @param appWidgetId the instance id of the widget to create the click intent for
     * @param context The context to use for creating the click intent
     * @param widgetVariant The widget variant, used for determining the widget provider to update.
     * @param packageName package name or action to use as the click intent
     * @param data data to use when creating the click intent
     * @return Returns a pending intent to use for UI element clicks for the widget.
     */
    public static PendingIntent createClickIntent(int appWidgetId, Context context, String widgetVariant, String packageName, String data) {
        PendingIntent clickIntent = null;
        // A packageName equal to this app's own package refreshes the widget instead of opening
        // anything: the broadcast goes to ClockAppWidget for variant "1", or to the class named
        // package + ".ClockAppWidget" + variant, falling back to ClockAppWidget when that class is
        // missing.
        if (context.getPackageName().equals(packageName)) {
            // If the click intent is for the AOD widgets, then it simply refreshes the lockscreen widget
            Class<?> providerImpl = ClockAppWidget.class;
            if (!widgetVariant.equals("1")) {
                // If the variant is for one of the additional instances, then we find the specific implementation
                try {
                    String providerName = context.getPackageName() + '.' + "ClockAppWidget" + widgetVariant;
                    providerImpl = Class.forName(providerName);
                } catch (ClassNotFoundException ignore) {
                    ignore.printStackTrace();
                }
            }
            Intent refreshIntent = new Intent(context, providerImpl);
            refreshIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
            // PendingIntent matching ignores extras but compares type, so the "force_reload" type,
            // together with the widget id as request code, keeps this refresh intent apart from
            // other intents to the same provider.
            refreshIntent.setType("force_reload");
            clickIntent = PendingIntent.getBroadcast(context, appWidgetId, refreshIntent, PendingIntent.FLAG_IMMUTABLE);
        } else if (packageName != null && packageName.startsWith("android.intent.action")) {
            Intent actionIntent = new Intent(packageName);
            if (packageName.equals("android.intent.action.SET_TIMER")) {
                // Find the timer length
                int duration;
                // The timer length is the number between the first '[' and the next ']' in data,
                // read as minutes and turned into seconds: "[2.5]" gives 150. Missing brackets or
                // an unparseable number leave clickIntent null, so the settings fallback applies.
                int start = data.indexOf('[');
                if (start >= 0) {
                    int end = data.indexOf(']', start + 1);
                    if (end >= 0) {
                        try {
                            duration = (int) (60 * Float.parseFloat(data.substring(start + 1, end)));
                            actionIntent.putExtra(AlarmClock.EXTRA_MESSAGE, "Timer")
                                    .putExtra(AlarmClock.EXTRA_LENGTH, duration)
                                    .putExtra(AlarmClock.EXTRA_SKIP_UI, false);
                            // The request code is the duration, so timers of equal length share
                            // one PendingIntent.
                            clickIntent = PendingIntent.getActivity(context, duration, actionIntent, PendingIntent.FLAG_IMMUTABLE);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            // Falls back to the settings UI below
                        }
                    }
                }
            } else {
                // Other actions are sent as bare intents without extras.
                clickIntent = PendingIntent.getActivity(context, appWidgetId, actionIntent, PendingIntent.FLAG_IMMUTABLE);
            }
        } else if (packageName != null && !packageName.isEmpty()) {
            Intent intent;
            if (packageName.equals(context.getPackageName() + ".InformationDisplayActivity")) {
                // Information page
                intent = new Intent(context, InformationDisplayActivity.class);
                intent.putExtra("preview", true);
            } else {
                // Launch package
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            }
            // getLaunchIntentForPackage returns null for a package without a launcher entry; that,
            // or a failure creating the PendingIntent, also ends in the settings fallback.
            if (intent != null) {
                try {
                    clickIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The settings screen receives the variant and widget id under keys prefixed with the
        // package name, with the widget id as request code.
        if (clickIntent == null) {
            // Fallback, display the settings intent
            Intent settingsIntent = new Intent(context, SettingsActivity.class);
            settingsIntent.putExtra(context.getPackageName() + ".widget_position", widgetVariant);
            settingsIntent.putExtra(context.getPackageName() + ".widget_id", appWidgetId);
            clickIntent = PendingIntent.getActivity(context, appWidgetId, settingsIntent, PendingIntent.FLAG_IMMUTABLE);
        }
        return clickIntent;
    }



    /**
     * Builds a WidgetConfig from one stored source object, filling defaults for missing keys and
     * applying adjustments in order: premium styles and options are downgraded when no purchase
     * token is stored, colors are derived from one another and from the font style, and alignment
     * and vertical order are mirrored for right-to-left layouts. It returns null, after printing
     * the exception, for example when the object lacks "type".
     */
    public static WidgetConfig parseWidgetConfig(Context context, JSONObject widget)
    {
        try
        {
            SharedPreferences settings = context.getSharedPreferences(AppPreferences.getPreferencesName(context), Context.MODE_PRIVATE);
            // An empty or missing "purchase_token" makes isPrimeAccount true, and that flag
            // triggers the downgrades below.
            boolean isPrimeAccount = settings.getString("purchase_token", "").isEmpty();
            String type = widget.getString("type");
            WidgetConfig widgetConfig = AppUtils.createWidget(context, type);
            widgetConfig.type = type;
            widgetConfig.position = widget.optString("position");
            widgetConfig.key = widget.optString("key");
            widgetConfig.routeKey = widget.optString("route_key");
            widgetConfig.route2Key = widget.optString("route2_key");
            // return_time is read only when present; minuteThreshold further down depends on the
            // same check.
            if (widget.has("return_time")) {
                widgetConfig.returnTime = widget.getInt("return_time");
            }
            widgetConfig.destination = widget.optString("destination");
            widgetConfig.extra = "";

            // Quotes and Web Site sources without a stored click action default to this app's
            // package, the value createClickIntent answers with a widget refresh.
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

            // The checks run in sequence on the current style, so a replacement is itself tested
            // by the later lists. Seconds, location, current value and the temperature flags are
            // switched off as well.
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
            widgetConfig.showLocation = widget.optBoolean("show_location", true);
            widgetConfig.showAmPm = widget.optBoolean("show_am_pm", true);
            widgetConfig.showSecond = showSecond;
            widgetConfig.showMinute = showMinute;
            widgetConfig.showImage = widget.optBoolean("show_image");
            widgetConfig.showAll = widget.optBoolean("show_all");
            // Year and day default to shown when the key is absent; month defaults to hidden.
            widgetConfig.showYear = widget.has("show_year")? widget.optBoolean("show_year"): true;
            widgetConfig.showDay = widget.optBoolean("show_day", true);
            widgetConfig.showMonth = widget.optBoolean("show_month");
            widgetConfig.period = widget.has("period")? widget.optString("period"): "Week";
            widgetConfig.dateStyle = widget.optString("date_style");
            // A shown title with no stored date style uses "Lower".
            if (widgetConfig.showTitle && !widget.has("date_style")) {
                widgetConfig.dateStyle = "Lower";
            }
            String timeZone = widget.optString("time_zone");
            // The display name is resolved only for a non-empty zone; see resolveStringResource
            // for its fallback text.
            String timeZoneName = timeZone.isEmpty() ? "" : resolveStringResource(context, timeZone);
            widgetConfig.timeZone = timeZone;
            widgetConfig.timeZoneName = timeZoneName;
            // "font_size_int" wins when present; otherwise the "font_size" letter, "L" by default,
            // is looked up in FontSliderPreference.sizeMap.
            widgetConfig.fontSize = widget.optInt("font_size_int", (Integer) FontSliderPreference.sizeMap.get(widget.optString("font_size", "L")));
            widgetConfig.updateTime = widget.optLong("update_time");
            // Default border width: 100 for the Time24-2s style, 10 for the Clock type, 20
            // otherwise.
            widgetConfig.borderWidth = widget.has("border_width") ? widget.optInt("border_width")
                    : ("Time24-2s".equals(widgetConfig.style) ? 100 : "Clock".equals(type) ? 10 : 20);
            widgetConfig.url = widget.optString("url");
            // a script's result reaches display slots only (ScriptValueCallback): widgets read the page itself
            widgetConfig.enableJs = widget.optBoolean("enable_js") && !widgetConfig.position.startsWith("Widget");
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

            // Clock5 without an image falls back to the bundled clock_face_5 drawable as an
            // android.resource URI, the form the face 5 branch of renderWidgetBitmap resolves to a
            // drawable.
            if ("Clock5".equals(style) && imagePath.isEmpty())
            {
                imagePath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/drawable/" + "clock_face_5";
            }

            widgetConfig.imagePath = imagePath;
            widgetConfig.photoFrame = widget.optString("photo_frame");

            String handStyle = widget.optString("hand_style", "hand_rectangle");

            // Premium hand styles fall back to "hand_rectangle", also the default for a missing
            // key.
            if (isPrimeAccount && SettingsActivity.premiumHandStyles.contains(handStyle)) {
                handStyle = "hand_rectangle";
            }

            widgetConfig.handStyle = handStyle;

            String fontFace = widget.optString("font_face");

            if (isPrimeAccount && (SettingsActivity.premiumFontFaces.contains(fontFace) || fontFace.startsWith("\u2b07\ufe0f"))) {
                fontFace = "System Default";
            }

            widgetConfig.fontFace = fontFace;

            int fontColor = widget.optInt("font_color");

            // optInt gives 0 both for a stored 0 and for a missing key; has() tells them apart, so
            // only a missing color becomes white.
            if (fontColor == 0 && !widget.has("font_color")) {
                fontColor = Color.WHITE;
            }
            int endColor = widget.optInt("end_color");
            // first_color defaults to the font color and object_end_color to the end color.
            int firstColor = widget.has("first_color")? widget.optInt("first_color"): fontColor;
            int objectEndColor = widget.optInt("object_end_color", endColor);
            int thirdColor = widget.optInt("third_color");
            // A third color of 0 becomes white for every type except Clock, whether it was stored
            // as 0 or missing.
            if (thirdColor == 0 && !"Clock".equals(type)) {
                thirdColor = Color.WHITE;
            }

            widgetConfig.thirdColor = thirdColor;

            int objectColor = widget.optInt("object_color");

            // A zero object color copies the font color, except for the Clock5, Clock6 and Clock7
            // styles and the Image, Weather and Web Site types, which keep 0.
            if (objectColor == 0 && !"Clock5".equals(widgetConfig.style) && !"Clock6".equals(widgetConfig.style) &&
                    !"Clock7".equals(widgetConfig.style) && !"Image".equals(widgetConfig.type) && !"Weather".equals(widgetConfig.type) && !"Web Site".equals(widgetConfig.type))
            {
                objectColor = fontColor;
            }
            widgetConfig.setObjectColor(objectColor);
            int objectThirdColor = widget.optInt("object_third_color", objectColor);
            int backgroundColor = widget.optInt("background_color");
            int backgroundEndColor = 0;
            // Clock styles other than Clock5 without a stored "object_end_color" get no background
            // and no object end color.
            if (widgetConfig.style.startsWith("Clock") && !style.equals("Clock5")) {

                // check if have key value "object_end_color"
                if (!widget.has("object_end_color")) {
                    backgroundColor = 0;
                    objectEndColor = 0;
                }
            }

            widgetConfig.objectEndColor = objectEndColor;
            widgetConfig.objectThirdColor = objectThirdColor;
            // backgroundEndColor is read regardless of the Clock rule above and may still be
            // replaced by the highlight style.
            backgroundEndColor = widget.optInt("background_end_color");
            
            widgetConfig.interval = widget.optInt("interval");

            String fontStyle = widget.optString("font_style");
            if (isPrimeAccount && SettingsActivity.premiumFontStyles.contains(fontStyle)) {
                fontStyle = "";
            }

            // Highlight swaps roles: the font color becomes the background, the first contrast
            // color FontCache gives for it becomes the text color, and the end color moves to the
            // background's end. Example: white text with end 0 gives a white background, text in
            // white's contrast color and no text gradient.
            if ("highlight".equals(fontStyle)) {
                fontStyle = "";
                backgroundColor = fontColor;
                fontColor = (int) FontCache.contrastColors(fontColor, endColor).first;
                backgroundEndColor = endColor;
                endColor = 0;
            } else if ("translucent".equals(fontStyle)) {
                fontStyle = "";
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
            // A missing alignment is "Center"; a missing vertical order is "TopDown".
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

            // Under a right-to-left layout, Start and End swap only for Clock styles, while the
            // vertical order flips for all: "TopDown" (also the default) becomes "BottomUp" and
            // any other value becomes "TopDown".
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

            // The renderers and data sources read some of these settings under other names.
            widgetConfig.showSeconds = widgetConfig.showSecond;
            widgetConfig.clockStyle = widgetConfig.style;
            widgetConfig.styleKey = widgetConfig.style;
            widgetConfig.widgetType = widgetConfig.style;
            widgetConfig.fontName = widgetConfig.fontFace;
            widgetConfig.typefaceName = widgetConfig.fontFace;
            widgetConfig.font = widgetConfig.fontFace;
            widgetConfig.fontFamily = widgetConfig.fontFace;
            widgetConfig.textColor = widgetConfig.fontColor;
            widgetConfig.textSize = widgetConfig.fontSize;
            widgetConfig.textStyle = widgetConfig.fontStyle;
            widgetConfig.textEffect = widgetConfig.fontStyle;
            widgetConfig.paddingTop = widgetConfig.top;
            widgetConfig.insetTop = widgetConfig.top;
            widgetConfig.paddingBottom = widgetConfig.bottom;
            widgetConfig.insetBottom = widgetConfig.bottom;
            widgetConfig.clickTarget = widgetConfig.clickActionName;
            widgetConfig.urlText = widgetConfig.url;
            widgetConfig.name = widgetConfig.position;
            widgetConfig.expressionFormat = widgetConfig.formatExpression;
            widgetConfig.customDateFormat = widgetConfig.dateFormat;
            widgetConfig.customBatteryFormat = widgetConfig.batteryFormat;
            widgetConfig.weatherSource = widgetConfig.weatherProvider;
            widgetConfig.customFaceUri = widgetConfig.imagePath;
            widgetConfig.customFacePath = widgetConfig.imagePath;
            widgetConfig.ringWidth = widgetConfig.borderWidth;
            widgetConfig.faceStyle = widgetConfig.fontStyle;
            widgetConfig.faceSource = widgetConfig.backgroundColor;
            widgetConfig.faceAccentColor = widgetConfig.objectEndColor;
            widgetConfig.hourHandColor = widgetConfig.firstColor;
            // an end colour of 0 is none: the minute hand then takes the hour hand's colour
            widgetConfig.minuteHandColor = widgetConfig.endColor != 0 ? widgetConfig.endColor : widgetConfig.firstColor;
            widgetConfig.secondHandColor = widgetConfig.thirdColor;
            widgetConfig.showSecondHand = widgetConfig.showSecond;
            widgetConfig.showMinuteNumber = widgetConfig.showMinute;
            widgetConfig.primaryColor = widgetConfig.objectColor;
            widgetConfig.secondaryColor = widgetConfig.endColor;
            widgetConfig.language = widgetConfig.langKey;
            widgetConfig.timeZoneId = widgetConfig.timeZone;
            widgetConfig.timeZoneLabel = widgetConfig.timeZoneName;
            widgetConfig.dateWeekMode = widgetConfig.period;
            widgetConfig.primaryStop = widgetConfig.routeKey;
            widgetConfig.alternateStop = widgetConfig.route2Key;
            // minuteThreshold, and breakpointMinutes copied from it, stay null when the object has
            // no "return_time".
            widgetConfig.minuteThreshold = widget.has("return_time") ? widgetConfig.returnTime : null;
            widgetConfig.routeDetail = widgetConfig.destination;
            widgetConfig.refreshMinutes = widgetConfig.interval;
            widgetConfig.sourceLines = widgetConfig.paths;
            widgetConfig.selectors = widgetConfig.paths;
            widgetConfig.files = widgetConfig.paths;
            widgetConfig.scriptTemplate = widgetConfig.formatExpression;
            widgetConfig.breakpointMinutes = widgetConfig.minuteThreshold;
            widgetConfig.createTime = widget.optLong("create_time");
            widgetConfig.displayTime = widget.optString("display_time");
            widgetConfig.showSuffix = widgetConfig.showTemperature;
            widgetConfig.showSecondaryText = widgetConfig.showHumidity;
            widgetConfig.borderColor = widgetConfig.objectColor;
            widgetConfig.iconTint = widgetConfig.objectColor;
            widgetConfig.tintColor = widgetConfig.objectColor;
            // The title text becomes subText only when the title is shown; otherwise subText is
            // empty.
            widgetConfig.subText = widgetConfig.showTitle ? widgetConfig.titleKey : "";

            return widgetConfig;
        }
        catch (JSONException e)
        {
            // Callers receive null for a malformed object and must check for it.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a copy with corners rounded at 10% of its shorter side, cut to aspectRatio only when
     * fitting the width loses less area than fitting the height; otherwise the size is kept and
     * only the corners change.
     */
    public static Bitmap roundedAspectCrop(Bitmap bitmap, float aspectRatio) {
        int targetWidth, targetHeight;

        // Fit the width to the aspect ratio only if that changes less area than fitting the height
        int sign = Math.abs(bitmap.getWidth() - bitmap.getHeight() * aspectRatio) * bitmap.getHeight() < Math.abs(bitmap.getWidth() / aspectRatio - bitmap.getHeight()) * bitmap.getWidth() ? 1 : 0;

        // Example, ratio 1: a 400x300 bitmap compares 100 x 300 = 30000 with 100 x 400 = 40000, so
        // it becomes 300x300; a 300x400 bitmap compares 40000 with 30000 and keeps 300x400.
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
            // The default paint draws an opaque rounded mask first, and SRC_IN then keeps bitmap
            // pixels only inside it. In the cropped case the bitmap is drawn at x = (targetWidth -
            // width)/2, so a 400 px bitmap in a 300 px target starts at -50 and loses 50 px on
            // each side.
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
     * Returns the widget's size as a rect at the origin. The AppWidgetManager options are in dp
     * and are multiplied by half the scaled density; if either option is 0 the width and height
     * arguments are used instead.
     */
    public static RectF getWidgetSize(Context context, AppWidgetManager appWidgetManager, int appWidgetId, int width, int height)
    {
        int sizeMin;
        int sizeMax;
        float widthOffset;
        float heightOffset;
        // Example: scaledDensity 3 gives a factor of 1.5, so a reported 200 dp becomes 300.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity * 0.5F;

        // Portrait reads the minimum width with the maximum height; landscape reads the maximum
        // width with the minimum height.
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

        // The fallback adds 0.1 to the height in portrait or to the width in landscape before
        // scaling.
        return (sizeMin == 0 || sizeMax == 0) ?
                new RectF(0, 0, (width + widthOffset) * scaledDensity, (height + heightOffset) * scaledDensity) :
                new RectF(0, 0, sizeMin * scaledDensity, sizeMax * scaledDensity);
    }

    /**
     * Measures the ink bounds of text relative to its baseline origin; the letterSpacing value is
     * set as the paint's text size.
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
     * Same measurement as getTextBounds, returning only the ink height.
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



	/**
	 * Paints a clock into a displayBounds-sized bitmap: a face chosen by watchFaceIndex, an
	 * optional background disc, then either, for face 0, a seconds ring with date and weather
	 * text, or hands, complications and, for face 24, a minute badge. The clock fills a w x h box
	 * placed inside displayBounds by config's vertical position and halign; rightAligned mirrors
	 * Start and End.
	 */
	public static Bitmap renderWidgetBitmap(Context context, int watchFaceIndex, Rect displayBounds, boolean rightAligned, String halign,
											int w, int h, WidgetConfig config, int hour, int minute, int second, String weatherData, String forecastData,
											String dateText, String dateSubText, boolean singleLineDate, Typeface typeface, float typefaceThickness) {
		// Times become milliseconds so one formula can turn their sum into an angle; 23 hours is
		// 82,800,000, well inside int range.
		int minutes = minute * 60000;
		int seconds = second * 1000;
		int hours = hour * 3600000;
		Rect bounds = new Rect(0, 0, w, h);

		float radius = Math.min(w, h)/2f;
		Bitmap b;

		Drawable clockFace = null;
		// Face by index: 1 a ring (only for a positive ringWidth), 13 ClockFaceDrawable, 2
		// ThreeColorDrawable, 0, 3 and 14 FaceDrawable, 5 a custom image, other indexes below 9 a
		// clock_face_ resource, 10 AnalogClockDrawable, 9 and 11 HandDrawable; 12 and indexes of
		// 15 and up get no face.
		if (watchFaceIndex == 1){
			if(config.ringWidth > 0){
				clockFace = new RingDrawable(config.faceColor, config.ringWidth,
						"outline".equals(config.textEffect));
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
			// Face 0, and faces whose face and accent colors differ in luminance by less than
			// 0.15, use variant 1, others variant 2; 14 also rounds the face.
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

		// Non-square faces keep their proportions and overflow the box on the long side. Example,
		// a 200x200 box: a face 1.5 times taller than wide spans y -50 to 250; one twice as wide
		// as tall spans x -100 to 300.
		if(clockFace != null){
			float clockFaceRatio = ((float) clockFace.getIntrinsicHeight()) / clockFace.getIntrinsicWidth();
			if(clockFaceRatio > 1.05f){
				//Compared with the width, the height is higher. So we need to stretch to the bottom.
				clockFace.setBounds(0, (int) (-h*(clockFaceRatio-1)/2), w,
						(int) (h*(1+(clockFaceRatio-1)/2)));
			}
			else if (clockFaceRatio < 0.95f){
				clockFace.setBounds((int) (h-(w/clockFaceRatio))/2, 0, (int) (h+(w/clockFaceRatio))/2, h);
			}
			else{
				clockFace.setBounds(bounds);
			}
			// && binds before ||, so face 9 is always tinted, and other faces are tinted only with
			// a non-transparent face color outside indexes 5, 6 and 7.
			if(config.faceColor != Color.TRANSPARENT
					&& watchFaceIndex != 5
					&& watchFaceIndex != 6
					&& watchFaceIndex != 7 || watchFaceIndex == 9){
				clockFace.setTint(config.faceColor);
			}
		}

		// A non-zero backgroundGradient fills the whole display area with that color as a rounded
		// rectangle; 0 leaves it transparent.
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
		// The box is centered vertically when verticalPosition equals verticalCenter, else placed
		// at that percentage of the display height (25 of 400 gives 100). Horizontally it is
		// centered, put on the right for End (Start when rightAligned), or left at 0.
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
		c0.translate(offsetX, offsetY);
		// A non-transparent background color gets a disc, except on image faces 5, 6 and 7: face 9
		// a circle at 84% of the radius, face 14 a rounded square with corners a tenth of each
		// side, others a full circle.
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
				// Worked through, the negated test holds only for face 13 with the "outline" text
				// effect: that disc shrinks to 85% of the radius and gets a shadow of 15% of the
				// radius, black when darkShadow is set, else white.
				if (!(!"outline".equals(config.textEffect) && watchFaceIndex != 0
						|| watchFaceIndex != 13)) {
					borderSize = 0.85f;
					if (config.darkShadow) {
						paint.setShadowLayer(radius * 0.15f, 0, 0, Color.BLACK);
					} else {
						paint.setShadowLayer(radius * 0.15f, 0, 0, Color.WHITE);
					}
				}
				c0.drawCircle(bounds.width() / 2, bounds.height() / 2, radius * borderSize, paint);
			}
		}
		// Face 0 draws text on the face instead of hands: the seconds ring, the face, then date
		// text at the center with weather above and forecast below.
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
				// The ring starts at the top (-90 degrees) and sweeps 0.006 degrees per
				// millisecond: 30 s is 180 degrees and, after the zero adjustment, 0 s a full 360.
				// A transparent second-hand color uses the ClockWidget.sweepColors sweep gradient
				// instead of a flat color.
				c0.drawArc(w * 0.04f, h * 0.04f, w * 0.96f, h * 0.96f, -90, seconds * 0.006f, false, paint);
			}
			// clockFace is a FaceDrawable here, as index 0 always builds one.
			clockFace.draw(c0);

			int fontColor = config.textColor;
			int secondaryFontColor = config.secondaryColor;
			if(secondaryFontColor == Color.TRANSPARENT){
				secondaryFontColor = fontColor;
			}
			// Date size is 22% of the box height, reduced by 7.5% per unit of
			// FontCache.fontWeight, starting from 95% when there is a sub-line. Example: h 400
			// gives 88; weight 2 without a sub-line gives 74; the weather texts are 2.5 times
			// smaller.
			int dateBaseSize = (int) (h * 0.22f);
			int dateSize;

			if(dateSubText == null) {
				dateSize = (int) (dateBaseSize * (1 - FontCache.fontWeight(config.fontName) * 0.075f));
			}else{
				dateSize = (int) ((0.95f  - FontCache.fontWeight(config.fontName) * 0.075f) * dateBaseSize);
			}

			OutlinedTextDrawable dateDrawable = new OutlinedTextDrawable(context, dateText, dateSubText, typeface,
					config.textStyle, fontColor, config.secondaryColor, dateSize, 1.4f, singleLineDate, true);
			// Each text is centered on the box by its own bounds, then the translation is reversed
			// so later offsets start again from the box origin; weather sits h/4 above center,
			// forecast h/4 below.
			c0.translate((w - dateDrawable.getBounds().width())/2,
					(h - dateDrawable.getBounds().height())/2);
			dateDrawable.draw(c0);
			c0.translate(-(w - dateDrawable.getBounds().width())/2,
					-(h - dateDrawable.getBounds().height())/2);

			// Weather and forecast are drawn only for a non-empty weather source; the forecast
			// uses the secondary color, falling back to the main one.
			if(!config.weatherSource.isEmpty()) {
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

			// Hands come from drawables named clock_hour_, clock_minute_ and clock_second_ plus
			// the hand style; an empty style draws no hands at all.
			if(config.handStyle != null && !config.handStyle.isEmpty()){
				int hourResource = 0;
				int minuteResource = 0;
				int secondResource;

				// Face 24 with scaled hands loads both; without, its single hand is the minute
				// image loaded into the hour slot, and no minute hand exists.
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

				// A missing image for the hour slot retries the clock_hour_ name, which matters
				// for face 24 without scaled hands.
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
					minuteHand.setTint(config.minuteHandColor);
				}

				// Faces 9 and 11 draw the second hand with HandDrawable; others use the
				// clock_second_ image only when seconds are shown and that image exists.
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

			// Drawing order sets stacking: face, complications, then hour, minute and second hands
			// on top.
			if (clockFace != null) {
				clockFace.draw(c0);
			}

			// Complications appear when the config lists any, asks for them, or the face is 24;
			// face 1 caps their count at ringWidth instead of 10, and face 24 also receives the
			// stored "last_location" preference.
			if(!config.complications.isEmpty() || config.showComplications || watchFaceIndex == 24) {
				int maxComplications = 10;
				if(watchFaceIndex == 1){
					maxComplications = config.ringWidth;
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
				// Hour angle: 360 degrees per 12 hours, or per 24 hours turned 180 for face 24.
				// Example: 3:30:00 is 12,600,000 ms, 105 degrees; 6:00 on face 24 is 90 + 180 =
				// 270.
				if(watchFaceIndex == 24){
					angle = (hours + minutes + seconds) * 360f / 86400000f + 180f;
				}else{
					angle = (hours + minutes + seconds) * 360f / 43200000f;
				}
				// The "hand_rectangle_shadow" style draws hands as lines instead of images, each
				// from 5% of h behind the center to its tip: h/4.5 for the hour hand, h/2.8 for
				// the minute hand and h/2.4 for the second hand.
				if ("hand_rectangle_shadow".equals(config.handStyle)) {
					paint.setColor(config.hourHandColor);
					float rad = (float) Math.toRadians(angle);
					paint.setStrokeWidth(h / 30f);

					int parentColor = paint.getColor();
					int contrastColor = (Integer) FontCache.contrastColors(parentColor, 0).first;
					float shadowRadius = h/ 120f;
					float dx = 0;
					float dy = 0;

					// When the hand's contrast color is black, the shadow is tight (radius h/500)
					// and offset right and down by h/250; otherwise it is a wider centered shadow
					// in the contrast color.
					if(contrastColor == Color.BLACK){
						shadowRadius = h / 500f;
						dx = h / 250f;
						dy = h / 250f;
					}
					paint.setShadowLayer(shadowRadius,
							dx,
							dy,
							(Integer) FontCache.contrastColors(paint.getColor(), 0).first);
					c0.drawLine((float) (centerX -
									Math.sin(rad) * h * 0.05),
							(float) (centerY + Math.cos(rad) * h * 0.05),
							(float) (centerX + Math.sin(rad) * h / 4.5),
							(float) (centerY - Math.cos(rad) * h / 4.5),
							paint);
				}else{
					// Image hands rotate about the box center, and each rotation is reversed after
					// the draw so the next hand starts unrotated.
					c0.rotate(angle, centerX, centerY);
					hourHand.draw(c0);
					c0.rotate(-angle, centerX, centerY);
				}
				if ("hand_rectangle_shadow".equals(config.handStyle)) {
					paint.setColor(config.minuteHandColor);
					// minutes is in milliseconds, so dividing by 10000 yields degrees (3,600,000
					// ms per 360), and the integer division drops fractions. Example: 15 min gives
					// 90 degrees; 15 min 30 s with seconds shown gives 93.
					float rad = (float) Math.toRadians((minutes +
							(config.showSeconds ? seconds : 0)) / 10000);
					paint.setStrokeWidth(h/ 50f);
					int parentColor = paint.getColor();
					int contrastColor = (Integer) FontCache.contrastColors(parentColor, 0).first;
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
							(Integer) FontCache.contrastColors(paint.getColor(), 0).first);
					c0.drawLine((float) (centerX - Math.sin(rad) * h * 0.05),
							(float) (centerY + Math.cos(rad) * h * 0.05),
							(float) (centerX + Math.sin(rad) * h / 2.8f),
							(float) (centerY - Math.cos(rad) * h / 2.8f),
							paint);
				}
				else if (minuteHand != null){
					// The image minute hand always includes seconds: 15 min 30 s gives 930000 x
					// 0.0001 = 93 degrees.
					float rotateBy = (minutes + seconds) * 0.0001f;
					c0.rotate(rotateBy, centerX, centerY);
					minuteHand.draw(c0);
					c0.rotate(-rotateBy, centerX, centerY);

					// Face 24 marks the minute on a badge h/2.25 from the center along the minute
					// angle: a white disc of radius 5% of h, a black ring at 4.5%, and the minute
					// number centered in the secondary color.
					if (watchFaceIndex == 24){
						Paint p = new Paint();
						Rect textBounds = new Rect();

						p.setTypeface(typeface);
						String fontName = config.fontName;
						LinkedHashMap fonts = FontCache.typefaces;
						// The badge font is 15% of typefaceThickness, reduced 7.5% per width step
						// for the listed fonts; Orbitron's 2 steps give 85%.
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
					// Seconds: the line style, not used on face 9, points at second x 6 degrees,
					// 15 s at 90; the image hand turns 0.006 degrees per millisecond, the same
					// rate.
					if ("hand_rectangle_shadow".equals(config.handStyle) && watchFaceIndex != 9) {
						paint.setColor(config.secondHandColor);
						float rad = (float) Math.toRadians(second * 6);
						paint.setStrokeWidth(h / 100f);
						int parentColor = paint.getColor();
						int contrastColor = (Integer) FontCache.contrastColors(parentColor, 0).first;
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
	 * Returns one stored source per entry in ids, index for index, with null where nothing
	 * matched; only sources whose position equals position are placed. Every source matching the
	 * position also gets a "count" entry. A JSONException stops the scan and returns the slots
	 * filled so far.
	 */
	public static JSONObject[] selectWidgetSources(Context context, String position, List<Integer> ids){
		SharedPreferences preferences = context.getSharedPreferences(
				AppPreferences.getPreferencesName(context), Context.MODE_PRIVATE);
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
				// count: scanning in array order, each "Widget-N" source that raises the highest
				// widget_id seen so far adds one when N exceeds 5. Example: Widget-6 id 3,
				// Widget-2 id 5, Widget-7 id 4 give 1, since id 4 does not beat 5. A matched
				// source gets the count reached at its own place in the scan.
				if(dataSourcePosition.startsWith("Widget-")){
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
					source.put("count", maxWidthWidgetCount);
					// Example for Widget-1: sources [A widget_id 7, B widget_id 0] with ids [7,
					// 8]: A takes slot 0, B takes the first empty slot, 1, giving [A, B]. A later
					// source with widget_id 0 would find selected set and be skipped.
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
								if (filteredData[j] != null) {
									selected = false;
								}
								filteredData[j] = source;
							}
						}
					}
					else{
						// Other positions: a source without a widget_id overwrites every slot, so
						// the last such source wins; a source with an id fills its own slot only
						// if still empty, and also any empty slot whose id is 0.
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

	/**
	 * Draws the content (its format with $1, $2, ... replaced by the values, read as HTML) into
	 * the widget's image view, sized from the widget size that getWidgetSize returns.
	 */
	public static void renderWidget(Context context, RemoteViews views, WidgetConfig config, WidgetContent content, RectF size) {
		// Missing values count as an empty list and a missing format as "$1".
		List values = content.values == null ? new ArrayList() : content.values;
		String format = content.format == null ? "$1" : content.format;
		String html;
		// HTML joins the values as they are, SYMBOLTEXT joins them with single spaces; the format
		// word itself is not shown.
		if ("HTML".equals(format) || "SYMBOLTEXT".equals(format)) {
			StringBuilder sb = new StringBuilder();
			for (Object value : values) {
				if (sb.length() > 0 && "SYMBOLTEXT".equals(format)) sb.append(' ');
				sb.append(value);
			}
			html = sb.toString();
		} else {
			// Example: format "$1 at $2" with values ["Rain", "5"] gives "Rain at 5".
			html = format;
			// Highest index first, so $1 does not match the start of $10.
			for (int i = values.size(); i >= 1; i--) {
				html = html.replace("$" + i, String.valueOf(values.get(i - 1)));
			}
		}
		// An Image source's content is the picture itself (its path is the second value).
		Bitmap picture = html.startsWith("<img") && values.size() > 1 ? loadPicture(context, String.valueOf(values.get(1))) : null;
		// A loaded picture replaces all text drawing; if loading fails the HTML is rendered as
		// text instead.
		if (picture != null) {
			views.setImageViewBitmap(R.id.appwidget_image, picture);
			views.setViewVisibility(R.id.appwidget_image, View.VISIBLE);
			return;
		}
		// One line per "<br>" plus one; the -1 limit keeps trailing empties, so "a<br>" counts 2.
		// A "<wrap>" tag allows at least 5 lines.
		int maxLines = html.split("<br>", -1).length;
		if (html.contains("<wrap>")) {
			maxLines = Math.max(maxLines, 5);
		}
		// Each side is at least 1 px, since Bitmap.createBitmap rejects a zero size.
		Rect bounds = new Rect(0, 0, Math.max(1, (int) size.width()), Math.max(1, (int) size.height()));
		Typeface typeface = FontCache.getInstance(context).getTypefaceByName(config.fontFace);
		// A Clock style's <clock> content is its face with hands at the time it holds, drawn as the Style list draws it:
		// the face number (ClockDisplay's clock id) at 3, hour, minute and second at 4 to 6.
		if (format.startsWith("<clock>")) {
			// The plain "<clock>$1</clock>" format draws face values[3] with weather values[0],
			// forecast values[1] and date values[2]. Any other clock format draws face 0 with null
			// weather and forecast, date and sub-line from values[2] and values[3], their order
			// swapped and the date kept on one line when the format starts with "<clock><small>".
			// The clock is a square of the shorter side.
			boolean plain = "<clock>$1</clock>".equals(format), markerFirst = format.startsWith("<clock><small>");
			int side = Math.min(bounds.width(), bounds.height());
			Bitmap face = renderWidgetBitmap(context, plain ? Integer.parseInt(String.valueOf(values.get(3))) : 0, bounds, false,
					config.alignment, side, side, config, Integer.parseInt(String.valueOf(values.get(4))),
					Integer.parseInt(String.valueOf(values.get(5))), Integer.parseInt(String.valueOf(values.get(6))),
					plain ? String.valueOf(values.get(0)) : null, plain ? String.valueOf(values.get(1)) : null,
					String.valueOf(values.get(markerFirst ? 3 : 2)), plain ? null : String.valueOf(values.get(markerFirst ? 2 : 3)),
					markerFirst, typeface, side / 3f);
			views.setImageViewBitmap(R.id.appwidget_image, face);
			views.setViewVisibility(R.id.appwidget_image, View.VISIBLE);
			return;
		}
		// Text path: line spacing 1.1, no picture mode and no image; Rect(1, top, 0, bottom)
		// switches on text padding and passes the config's top and bottom as percentage margins.
		Bitmap bitmap = renderTextBitmap(context, bounds, maxLines, 1.1f, config.alignment, config.fontStyle, null,
				config.backgroundColor, config.backgroundEndColor, config.fontColor, config.endColor, typeface, null,
				Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT), null, new Rect(1, config.top, 0, config.bottom));
		views.setImageViewBitmap(R.id.appwidget_image, bitmap);
		views.setViewVisibility(R.id.appwidget_image, View.VISIBLE);
	}

	/** The picture a file, content or android.resource URI names, or null. */
	static Bitmap loadPicture(Context context, String uri) {
		// Any failure opening or decoding gives null; decodeStream also returns null for data it
		// cannot decode, and the stream is closed on every path.
		try (java.io.InputStream in = context.getContentResolver().openInputStream(android.net.Uri.parse(uri))) {
			return android.graphics.BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}

	/** The same as renderWidget. */
	public static void renderBitmap(Context context, RemoteViews views, WidgetConfig config, WidgetContent content, RectF size) {
		renderWidget(context, views, config, content, size);
	}

	/**
	 * Counts as large when the physical diagonal, from pixel counts over dpi, reaches 6.5 inches,
	 * or when the display is wider than tall. Example: 1080x2400 at 400 dpi is 2.7 x 6.0 inches, a
	 * 6.58-inch diagonal, so true.
	 */
	public static boolean isLargeScreen(Context context){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float yInches = metrics.heightPixels / metrics.ydpi;
		float xInches = metrics.widthPixels / metrics.xdpi;
		double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
		return diagonalInches >= 6.5 || (xInches/yInches) > 1;
	}
}

package com.oblavel.lockscreen;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.provider.AlarmClock;
import android.text.TextPaint;
import android.util.TypedValue;
import unnamed.StringUtils;
import unnamed.OutlinedTextDrawable;

/**
 * Base class for all of the clock widgets.
 *
 * This class contains most of the common code required for implementing the set of widgets.
 */
abstract public class BaseWidgetProvider extends AppWidgetProvider {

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
        // Width over height of the target. Below, one side of the image is grown to match it and
        // nothing is shrunk.
        float aspectRatio = targetBounds.width() / targetBounds.height();

        // Calculate the physical bounds
        Rect iconRect = icon.getBounds();
        Rect textRect = text.getBounds();

        // Calculate the image rect
        Rect[] componentRects;
        int imageWidth = Math.max(Math.abs(iconRect.width()), Math.abs(textRect.width()));
        int imageHeight;
        if (stacked) {
            // Stacked: each half holds the taller component. Heights 100 and 40 give 200.
            imageHeight = 2 * Math.max(iconRect.height(),textRect.height());
        } else {
            // Packed: the sum plus 10%. Heights 100 and 40 give 154.
            imageHeight = (int) (1.1f * (iconRect.height()+textRect.height()));
        }

        // Extend the image rect to match the aspect ratio of the target rect.
        if ((imageWidth / (float)imageHeight) < aspectRatio) {
            // Too narrow: widen it. For example 154 * 2.0 = 308.
            imageWidth = (int) (imageHeight * aspectRatio);
        } else {
            // Otherwise raise the height. The int cast truncates.
            imageHeight = (int) (imageWidth / aspectRatio);
        }

        // Create the bitmap target.
        Bitmap image = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);

        // A colour of 0 means unset, so fully transparent black cannot be chosen as a background.
        if (color1 != 0 || color2 != 0) {
            // Draw the background gradient.
            Paint paint = new Paint();
            if (color2 != 0) {
                // Top-to-bottom gradient from color1 to color2. CLAMP holds the end colours
                // outside the range.
                paint.setShader(new LinearGradient(0f, 0f, 0f, image.getHeight(), color1, color2, Shader.TileMode.CLAMP));
            } else {
                paint.setColor(color1);
            }
            // Corners are 10% of the shorter side. A 308x154 image gives 15.4.
            float radius = 0.1f * Math.min(image.getWidth(), image.getHeight());
            canvas.drawRoundRect(new RectF(0, 0, image.getWidth(), image.getHeight()), radius, radius, paint);
        }

        if (stacked) {
            componentRects = new Rect[2];
            // Start in LTR and End in RTL both mean the left edge. The mirrored pair means the
            // right edge.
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
        // Undo the icon offset so the text translation below starts from the bitmap origin.
        canvas.translate(-componentRects[0].left, -componentRects[0].top);

        // Draw the text
        canvas.translate(componentRects[1].left, componentRects[1].top);
        text.draw(canvas);

        // Shrink the image if too big for the remote view
        if (image.getWidth() * image.getHeight() > 400000) {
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
        // A ratio below 0.5 lays the pair out along the target's long vertical side by turning it
        // a quarter.
        boolean rotate = ratio < .5;

        // Calculate the physical bounds
        Rect iconRect1 = icon1.getBounds();
        Rect iconRect2 = icon2.getBounds();

        // Calculate the image rect
        int imageWidth, imageHeight;
        if (stacked) {
            // Stacked: two equal halves of the wider icon plus a 5% gap, e.g. width 100 gives 210.
            imageWidth = (int) (Math.max(Math.abs(iconRect1.width()),Math.abs(iconRect2.width())) * 2.1f);
            imageHeight = Math.max(iconRect1.height(), iconRect2.height());
        } else {
            // Packed: the two widths plus 5%, e.g. 100 and 80 give 189.
            imageWidth = (int) ((Math.abs(iconRect1.width())+Math.abs(iconRect2.width())) * 1.05f);
            imageHeight = Math.max(iconRect1.height(), iconRect2.height());
        }

        // Swapping here makes the row's long side match the long side of the rotated target.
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

        // The rotation stays on the canvas for both icons, so every translate below is in rotated
        // coordinates.
        if (rotate) {
            // Rotate for a horizontally stacked image having a vertical target ratio (rect
            // taller than wide)
            if ("TopDown".equals(spacing)) {
                // Positive degrees turn clockwise on an Android canvas, so TopDown turns clockwise
                // and any other spacing turns counter-clockwise, both about the bitmap centre.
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
                // Stacked: the first icon ends on the centre line.
                firstPosition.x = imageWidth / 2 - iconRect1.width();
            } else {
                // Rotated and packed: after the quarter turn the visible span runs from
                // imageWidth/2 - imageHeight/2 to imageWidth/2 + imageHeight/2 in canvas x, so the
                // first icon starts at that span's left edge.
                firstPosition.x = imageWidth / 2 + -imageHeight / 2;
            }
            firstPosition.y = StringUtils.centerOffsetY(iconRect1, image.getHeight(), 2);

            // Draw the clock
            canvas.translate(firstPosition.x, firstPosition.y);
            icon1.draw(canvas);
            // Undo the offset so the second icon is placed from the same, still rotated, origin.
            canvas.translate(-firstPosition.x, -firstPosition.y);

            // Fall through to drawing the text next to the clock
        } else {
            if (stacked) {
                firstPosition.x = image.getWidth() / 2 - iconRect1.width();
            } else {
                firstPosition.x = StringUtils.centerOffsetX(iconRect2, imageWidth-iconRect1.width(), 2);
            }
            firstPosition.y = StringUtils.centerOffsetY(iconRect1, image.getHeight(), 2);
            if ("Center".equals(alignment)) {
                // Subtracting iconRect1.left cancels the drawable's own bounds offset, so it lands
                // at firstPosition.x.
                canvas.translate(firstPosition.x - iconRect1.left, firstPosition.y);
                icon1.draw(canvas);
                canvas.translate(-firstPosition.x + iconRect1.left, -firstPosition.y);
            } else {
                // Non-centred: the icon keeps its own horizontal bounds and only moves down.
                canvas.translate(0, firstPosition.y);
                icon1.draw(canvas);
                canvas.translate(0, -firstPosition.y);
            }
        }

        // Position at right
        Point secondPosition;
        if (stacked) {
            // Stacked and centred, the second icon starts on the centre line. Otherwise it is
            // flush with the right edge.
            if ("Center".equals(alignment)) {
                secondPosition = new Point(image.getWidth() / 2, StringUtils.centerOffsetY(iconRect2, image.getHeight(), 2));
            } else {
                secondPosition = new Point(image.getWidth() - iconRect2.width(), StringUtils.centerOffsetY(iconRect2, image.getHeight(), 2));
            }
        } else {
            secondPosition = new Point(StringUtils.centerOffsetX(iconRect2,iconRect1.width()+imageWidth,2), StringUtils.centerOffsetY(iconRect2, image.getHeight(), 2));
        }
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
        // A ratio below 0.5 means the target is more than twice as tall as it is wide. "Vertical"
        // spacing never rotates, even then.
        boolean rotate = ratio < .5 && !"Vertical".equals(spacing);

        // Calculate the physical bounds
        Rect iconRect = icon.getBounds();

        // Skip view creation if the icon bounds is empty
        if (iconRect.isEmpty()) {
            return null;
        }

        // Calculate the image rect
        int imageWidth, imageHeight;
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
            // Transport uses 20% of the longer side, other spacings 10% of the shorter side. For a
            // 300x100 image that is 60 against 10.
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
            canvas.translate(StringUtils.centerOffsetX(iconRect, imageWidth, 2), 0);
        } else if (rotate) {
            // Start/end for rotated clocks
            if ("Start".equals(alignment)) {
                // Rotated Start puts the icon at the left edge of the rotated span, imageWidth/2 -
                // imageHeight/2. The rotated path ignores isRtl, and an alignment other than Start
                // or End adds no shift.
                canvas.translate(imageWidth/2 - imageHeight/2, 0);
            } else if ("End".equals(alignment)) {
                // Rotated End puts the icon's right edge at imageWidth/2 + imageHeight/2.
                canvas.translate(imageWidth/2 - (iconRect.width() - imageHeight/2), 0);
            }
        } else if (("End".equals(alignment) && !isRtl) || ("Start".equals(alignment) && isRtl)) {
            canvas.translate(imageWidth - iconRect.width(), 0);
        }

        // This cancels the drawable's own bounds origin and centres it vertically. For example, an
        // icon 120 tall in an image 200 tall is moved down by 40.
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
        // Only the last '/' segment is used. For example "clock/world-time_zone" looks up
        // "world_time_zone" and otherwise yields "world time zone". Without a '/', dashes are kept
        // in the fallback text.
        String[] parts = name.split("/");
        String text = parts[parts.length-1].replace('_', ' ');
        if (parts.length > 1) {
            // De-urlize the string
            text = text.replace('-', ' ');
        }
        // Try to translate the resource
        Resources res = context.getResources();
        int stringId = res.getIdentifier(parts[parts.length - 1].replace('-', '_'), "string", context.getPackageName());
        // getIdentifier returns 0 when no string resource of that name exists, so the fallback
        // text is kept.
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
        // Digit bounds with 1.5x headroom. For example top -30 and bottom 8 give 38, and digits 20
        // tall give 30, so the result is 38.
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
        // The size is taken in points, 1/72 inch. Size 12 at 480 dpi is 80 px.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, textSize, context.getResources().getDisplayMetrics()));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Ascent is negative, so its magnitude is added to the descent.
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
        // Top is negative as well, so both extents are compared as positive heights.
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
        // A null packageName fails this test and the action test, and ends in the settings
        // fallback.
        if (context.getPackageName().equals(packageName)) {
            // If the click intent is for the AOD widgets, then it simply refreshes the lockscreen widget
            Class<?> providerImpl = ClockAppWidget.class;
            // Variant "1" uses ClockAppWidget itself, and any other variant uses
            // ClockAppWidget<variant>. If that class does not exist, the base provider is kept.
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
            // The type is part of intent matching, so this refresh intent is kept apart from other
            // update broadcasts to the same provider.
            refreshIntent.setType("force_reload");
            // The widget id as request code keeps one PendingIntent per widget. Extras are not
            // part of intent matching, so widgets sharing a code would share one intent and its
            // EXTRA_APPWIDGET_IDS.
            clickIntent = PendingIntent.getBroadcast(context, appWidgetId, refreshIntent, PendingIntent.FLAG_IMMUTABLE);
        } else if (packageName != null && packageName.startsWith("android.intent.action")) {
            Intent actionIntent = new Intent(packageName);
            if (packageName.equals("android.intent.action.SET_TIMER")) {
                // Find the timer length
                int duration;
                // The timer length is read between the first '[' and the next ']' and is taken as
                // minutes. For example "[2.5]" becomes 150 seconds for EXTRA_LENGTH. With no
                // brackets, or a non-number inside them, clickIntent stays null and the settings
                // fallback below is used.
                int start = data.indexOf('[');
                if (start >= 0) {
                    int end = data.indexOf(']', start + 1);
                    if (end >= 0) {
                        try {
                            duration = (int) (60 * Float.parseFloat(data.substring(start + 1, end)));
                            actionIntent.putExtra(AlarmClock.EXTRA_MESSAGE, "Timer")
                                    .putExtra(AlarmClock.EXTRA_LENGTH, duration)
                                    .putExtra(AlarmClock.EXTRA_SKIP_UI, false);
                            // The duration is the request code, so timers of different lengths get
                            // separate PendingIntents. Widgets with equal durations share one.
                            clickIntent = PendingIntent.getActivity(context, duration, actionIntent, PendingIntent.FLAG_IMMUTABLE);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            // Falls back to the settings UI below
                        }
                    }
                }
            } else {
                clickIntent = PendingIntent.getActivity(context, appWidgetId, actionIntent, PendingIntent.FLAG_IMMUTABLE);
            }
        } else if (packageName != null && !packageName.isEmpty()) {
            Intent intent;
            // The app's own information page is opened explicitly, in preview mode.
            if (packageName.equals(context.getPackageName() + ".InformationDisplayActivity")) {
                // Information page
                intent = new Intent(context, InformationDisplayActivity.class);
                intent.putExtra("preview", true);
            } else {
                // Launch package
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            }
            if (intent != null) {
                try {
                    clickIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // This fallback covers a null or empty packageName, a package with no launch intent, a
        // failed PendingIntent and unusable timer data.
        if (clickIntent == null) {
            // Fallback, display the settings intent
            Intent settingsIntent = new Intent(context, SettingsActivity.class);
            // The extra keys are prefixed with the package name.
            settingsIntent.putExtra(context.getPackageName() + ".widget_position", widgetVariant);
            settingsIntent.putExtra(context.getPackageName() + ".widget_id", appWidgetId);
            clickIntent = PendingIntent.getActivity(context, appWidgetId, settingsIntent, PendingIntent.FLAG_IMMUTABLE);
        }
        return clickIntent;
    }

}

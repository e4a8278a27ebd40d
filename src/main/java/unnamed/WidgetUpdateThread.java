/*
 * Loads widget content on its own thread and passes it to a widget provider's rendering method.
 * The mode byte picks the provider type: 0 for ClockAppWidget10, 1 for ClockAppWidget6 and any
 * other value for ClockAppWidget8. Each branch calls config.loadContent, stores cacheable content
 * with the current time in BaseWidgetProvider.cache under the widget id, then renders. Mode 1 also
 * turns the second content field into a 180 by 180 bitmap. It stores that bitmap in
 * ClockAppWidget6.bitmapCache, keyed by that field and the tint color, before rendering.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import com.oblavel.lockscreen.BaseWidgetProvider;
import com.oblavel.lockscreen.ClockAppWidget10;
import com.oblavel.lockscreen.ClockAppWidget6;
import com.oblavel.lockscreen.ClockAppWidget8;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.time.LocalDateTime;

public final class WidgetUpdateThread extends Thread {
    /**
     * Chooses the branch in run. widgetStore must be an instance of the class that branch casts
     * to, or the cast throws ClassCastException.
     */
    public final byte mode;
    public final WidgetConfig provider;
    public final Context context;
    public final LocalDateTime time;
    public final int widgetId;
    public final AppWidgetManager appWidgetManager;
    public final BaseWidgetProvider widgetStore;

    public WidgetUpdateThread(BaseWidgetProvider widgetStore, WidgetConfig provider, Context context, LocalDateTime time, int widgetId, AppWidgetManager appWidgetManager, byte param) {
        super();
        this.mode = param;
        this.provider = provider;
        this.context = context;
        this.time = time;
        this.widgetId = widgetId;
        this.appWidgetManager = appWidgetManager;
        this.widgetStore = widgetStore;
    }

    @Override
    public final void run() {
        BaseWidgetProvider widgetProvider = this.widgetStore;
        int id = this.widgetId;
        LocalDateTime requestTime = this.time;
        WidgetConfig config = this.provider;
        Context appContext;
        WidgetContent content;
        switch (this.mode) {
            case 0 : {
                appContext = this.context;

                try {
                    // If loadContent is interrupted, the exception is printed and the widget is
                    // neither cached nor updated.
                    content = config.loadContent(appContext, requestTime);
                    if (content.cacheable) {
                        // The cache entry pairs the content with the time it was stored, not the
                        // requested time.
                        BaseWidgetProvider.cache.put(id, new Pair<>(LocalDateTime.now(), content));
                    }

                    ClockAppWidget10 clockWidget = (ClockAppWidget10) widgetProvider;
                    Context widgetContext = this.context;
                    AppWidgetManager manager = this.appWidgetManager;
                    int appWidgetId = this.widgetId;
                    WidgetConfig widgetConfig = this.provider;
                    clockWidget.updateViews(widgetContext, manager, appWidgetId, widgetConfig, content);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1 : {
                appContext = this.context;

                try {
                    content = config.loadContent(appContext, requestTime);
                    // This step needs at least three fields although only index 1 is read. With
                    // fewer fields, the content is cached and rendered without a bitmap.
                    if (content.fields != null && content.fields.size() >= 3) {
                        // The key joins source and tint: source s with tint -1 gives "s#-1", so
                        // the same source in another tint is prepared separately. A hit skips all
                        // loading.
                        if (ClockAppWidget6.bitmapCache.get((String) content.fields.get(1) + "#" + config.tintColor) == null) {
                            String iconUrl = (String) content.fields.get(1);
                            Bitmap bitmap = null;
                            Drawable drawable;
                            if (iconUrl.startsWith("http")) {
                                InputStream stream;
                                // SVG URLs are decoded straight to a 180 by 180 bitmap; other URLs
                                // are downloaded and decoded into a Drawable.
                                if (iconUrl.endsWith(".svg")) {
                                    URL svgUrl = new URL(iconUrl);
                                    stream = svgUrl.openStream();
                                    Bitmap svgBitmap;
                                    try {
                                        svgBitmap = (Bitmap) (new ImageResizer(appContext)).decode(stream, 180, 180).value;
                                    } finally {
                                        stream.close();
                                    }
                                    bitmap = svgBitmap;
                                    drawable = null;
                                } else {
                                    byte[] body = null;

                                    // Makes up to two attempts with a 5000 ms timeout each. A
                                    // response breaks out at once; a timeout or unchecked I/O
                                    // failure only moves on to the next attempt.
                                    for (int attempt = 0; attempt < 2; attempt++) {
                                        try {
                                            // lets the catch clause below name SocketTimeoutException
                                            if (false) {
                                                throw (SocketTimeoutException) null;
                                            }
                                            HttpRequest connection = HttpRequest.connect(iconUrl);
                                            connection.timeout(5000);
                                            connection.options.lenient = true;
                                            HttpResponse response = connection.execute();
                                            byte[] bytes = response.bodyBytes();
                                            body = bytes;
                                            break;
                                        } catch (UncheckedIOException | SocketTimeoutException e) {
                                            e.getMessage();
                                        }
                                    }

                                    // After two failed attempts, this exception is caught below as
                                    // an IOException, so this update neither caches nor renders.
                                    if (body == null) {
                                        throw new SocketTimeoutException();
                                    }

                                    ByteArrayInputStream byteStream = new ByteArrayInputStream(body);
                                    // createFromStream returns null for bytes it cannot decode, in
                                    // which case nothing is cached.
                                    Drawable decoded = Drawable.createFromStream(byteStream, "src");
                                    drawable = decoded;
                                    stream = byteStream;
                                }

                                stream.close();
                            } else {
                                String source = (String) content.fields.get(1);
                                int slashIndex = source.lastIndexOf("/");
                                if (slashIndex >= 0 && source.startsWith("android.resource://")) {
                                    String resourceName = ((String) content.fields.get(1)).substring(slashIndex + 1);
                                    Resources resources = appContext.getResources();
                                    String packageName = appContext.getPackageName();
                                    int identifier = resources.getIdentifier(resourceName, "drawable", packageName);
                                    drawable = identifier > 0 ? appContext.getDrawable(identifier) : null;
                                } else if (source.startsWith("text://")) {
                                    String text = source.substring(7);
                                    Typeface typeface = Typeface.DEFAULT;
                                    TextDrawable textDrawable = new TextDrawable(text, typeface, -1, 0, "", 126.0F, 180, 180, 0);
                                    textDrawable.getBounds();
                                    drawable = textDrawable;
                                } else {
                                    drawable = null;
                                }
                            }

                            // Nothing is cached when neither a drawable nor a bitmap was produced,
                            // so the next update tries again.
                            if (drawable != null || bitmap != null) {
                                // Tinting first drops saturation, turning each pixel grey, then
                                // scales red, green and blue by the tint's 0 to 1 components while
                                // keeping alpha. For a pure red tint, a grey pixel of 0.5 becomes
                                // (0.5, 0, 0).
                                if (drawable != null && config.tintColor != 0) {
                                    Color color = Color.valueOf(config.tintColor);
                                    ColorMatrix matrix = new ColorMatrix();
                                    matrix.setSaturation(0.0F);
                                    ColorMatrix scaleMatrix = new ColorMatrix();
                                    scaleMatrix.setScale(color.red(), color.green(), color.blue(), 1.0F);
                                    matrix.postConcat(scaleMatrix);
                                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                                    drawable.setColorFilter(filter);
                                } else if (bitmap != null && config.tintColor != 0) {
                                    Paint paint = new Paint();
                                    Color color = Color.valueOf(config.tintColor);
                                    ColorMatrix matrix = new ColorMatrix();
                                    matrix.setSaturation(0.0F);
                                    ColorMatrix scaleMatrix = new ColorMatrix();
                                    scaleMatrix.setScale(color.red(), color.green(), color.blue(), 1.0F);
                                    matrix.postConcat(scaleMatrix);
                                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                                    paint.setColorFilter(filter);
                                    int width = bitmap.getWidth();
                                    int height = bitmap.getHeight();
                                    Config bitmapConfig = Config.ARGB_8888;
                                    Bitmap tinted = Bitmap.createBitmap(width, height, bitmapConfig);
                                    Canvas tintCanvas = new Canvas(tinted);
                                    tintCanvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
                                    bitmap = tinted;
                                }

                                // Drawables are rasterized here into a 180 by 180 bitmap, so only
                                // a bitmap is put into the cache below.
                                if (bitmap == null) {
                                    // Sources from this host get RGB_565, which has no alpha
                                    // channel; all others keep transparency with ARGB_8888.
                                    if (iconUrl.startsWith("https://api.weather.gov")) {
                                        bitmap = Bitmap.createBitmap(180, 180, Config.RGB_565);
                                    } else {
                                        bitmap = Bitmap.createBitmap(180, 180, Config.ARGB_8888);
                                    }

                                    Canvas canvas = new Canvas(bitmap);
                                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                                    drawable.draw(canvas);
                                }

                                ClockAppWidget6.bitmapCache.put((String) content.fields.get(1) + "#" + config.tintColor, bitmap);
                            }
                        }
                    }

                    // In this branch, caching comes after the bitmap work, so a failed download
                    // also skips caching the content.
                    if (content.cacheable) {
                        BaseWidgetProvider.cache.put(id, new Pair<>(LocalDateTime.now(), content));
                    }

                    ClockAppWidget6 weatherWidget = (ClockAppWidget6) widgetProvider;
                    Context widgetContext = this.context;
                    AppWidgetManager manager = this.appWidgetManager;
                    int appWidgetId = this.widgetId;
                    WidgetConfig widgetConfig = this.provider;
                    weatherWidget.renderWeatherWidget(widgetContext, manager, appWidgetId, widgetConfig, content);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }
            // Every mode other than 0 and 1 lands here.
            default : {
                appContext = this.context;

                try {
                    content = config.loadContent(appContext, requestTime);
                    if (content.cacheable) {
                        BaseWidgetProvider.cache.put(id, new Pair<>(LocalDateTime.now(), content));
                    }

                    ClockAppWidget8 clockWidget = (ClockAppWidget8) widgetProvider;
                    Context widgetContext = this.context;
                    AppWidgetManager manager = this.appWidgetManager;
                    int appWidgetId = this.widgetId;
                    WidgetConfig widgetConfig = this.provider;
                    clockWidget.renderWidget(widgetContext, manager, appWidgetId, widgetConfig, content);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}

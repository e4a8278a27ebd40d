/*
 * Fetches a widget's content for a given time and posts a WidgetUpdateTask through the widget
 * class's mainHandler, using one of two paths chosen by kind. Kind 0 serves ClockAppWidget7: it
 * fetches the content, caches it by widget id when it is cacheable, and posts the update. Any
 * other kind serves ClockAppWidget9, and for cacheable content it also downloads, downsamples and
 * optionally tints each image named in the content, storing them in bitmapCache before caching the
 * content. Both paths share BaseWidgetProvider.cache.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Pair;

import com.oblavel.lockscreen.BaseWidgetProvider;
import com.oblavel.lockscreen.ClockAppWidget7;
import com.oblavel.lockscreen.ClockAppWidget9;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public final class WidgetImageLoader implements Runnable {
   /**
    * 0 selects the ClockAppWidget7 path and any other value the ClockAppWidget9 path; the provider
    * must match that type or the cast fails.
    */
   public final byte kind;
   public final BaseWidgetProvider widgetProvider;
   public final WidgetConfig source;
   public final Context context;
   public final LocalDateTime time;
   public final int widgetId;
   public final Context appContext;
   public final AppWidgetManager widgetManager;

   public WidgetImageLoader(BaseWidgetProvider widgetProvider, WidgetConfig source, Context context, LocalDateTime time, int widgetId, Context appContext, AppWidgetManager widgetManager, byte kind) {
      this.kind = kind;
      this.widgetProvider = widgetProvider;
      this.source = source;
      this.context = context;
      this.time = time;
      this.widgetId = widgetId;
      this.appContext = appContext;
      this.widgetManager = widgetManager;
   }

   @Override // java.lang.Runnable
   public final void run() {
      byte kind = this.kind;
      LocalDateTime time = this.time;
      Context context = this.context;
      BaseWidgetProvider provider = this.widgetProvider;
      if (kind == 0) {
         ClockAppWidget7 widget = (ClockAppWidget7)provider;
         WidgetConfig config = this.source;
         Context appContext = this.appContext;
         AppWidgetManager widgetManager = this.widgetManager;
         ExecutorService executor = ClockAppWidget7.executor;

         WidgetContent content;
         boolean cacheable;
         try {
            content = config.fetchContent(context, time);
            cacheable = content.cacheable;
         } catch (InterruptedException e) {
            e.printStackTrace();
            return;
         }

         int widgetId = this.widgetId;
         // Only cacheable content is stored, paired with the time of storing; the update is posted
         // either way.
         if (cacheable) {
            BaseWidgetProvider.cache.put(widgetId, new Pair<>(LocalDateTime.now(), content));
         }

         ClockAppWidget7.mainHandler.post(new WidgetUpdateTask(widget, appContext, widgetManager, widgetId, config, content, (byte)0));
      } else {
         ClockAppWidget9 widget = (ClockAppWidget9)provider;
         WidgetConfig config = this.source;
         Context appContext = this.appContext;
         AppWidgetManager widgetManager = this.widgetManager;
         ConcurrentHashMap bitmapCache = ClockAppWidget9.bitmapCache;

         try {
            WidgetContent content = config.fetchContent(context, time);
            boolean cacheable = content.cacheable;
            List items = content.items;
            int widgetId = this.widgetId;
            // Images are loaded only for cacheable content; other content is posted without
            // loading any bitmaps.
            if (cacheable) {
               // Image locations sit at the odd positions of the list.
               for (int i = 1; i < items.size(); i += 2) {
                  // For example, a list of size 5 visits indexes 1 and 3 only.
                  String location = (String)items.get(i);
                  Bitmap bitmap = null;
                  // Locations that start with neither http nor file leave bitmap null, so nothing
                  // is added to bitmapCache for them.
                  if (location.startsWith("http") || location.startsWith("file")) {
                     InputStream stream;
                     // SVGs are read straight from the URL and decoded by ImageResizer at 180 by
                     // 180, with no retry or sampling.
                     if (location.endsWith(".svg")) {
                        stream = new URL(location).openStream();
                        bitmap = (Bitmap)new ImageResizer(context).decode(stream, 180, 180).value;
                     } else {
                        byte[] bytes = null;
                        // Up to two download attempts.
                        for (int attempt = 0; attempt < 2; attempt++) {
                           try {
                              // Each attempt opens a new connection with a 5000 ms timeout and
                              // ignores the content type; a successful read leaves the loop at
                              // once.
                              HttpRequest connection = HttpRequest.connect(location);
                              connection.timeout(5000);
                              connection.request.ignoreContentType = true;
                              bytes = connection.execute().bodyBytes();
                              break;
                           } catch (SocketTimeoutException | UncheckedIOException e) {
                              e.getMessage();
                           }
                        }

                        // After two failed attempts, the whole run ends in the
                        // SocketTimeoutException handler, so no later image, cache entry or update
                        // is produced.
                        if (bytes == null) {
                           throw new SocketTimeoutException();
                        }

                        stream = new ByteArrayInputStream(bytes);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first decode samples by 4, a quarter of each side, which gives a
                        // cheap measure of the image.
                        options.inSampleSize = 4;
                        bitmap = BitmapFactory.decodeStream(stream, new Rect(), options);
                        if (bitmap != null) {
                           // Pick a sample size from the size of the first decode and decode again if it changed.
                           if (bitmap.getWidth() >= 100 && bitmap.getHeight() >= 100) {
                              // The sizes tested are those of the quarter-size decode: a 1000 by
                              // 1000 source gives about 250 by 250 and keeps 4, a 2000 by 2000
                              // source gives 500 by 500 and moves to 8, a 600 by 600 source gives
                              // 150 by 150 and moves to 2, and a 600 by 300 source gives 150 by 75
                              // and moves to 1.
                              if (bitmap.getWidth() >= 200 && bitmap.getHeight() >= 200) {
                                 if (bitmap.getWidth() > 400 && bitmap.getHeight() > 400) {
                                    options.inSampleSize = 8;
                                 }
                              } else {
                                 options.inSampleSize = 2;
                              }
                           } else {
                              options.inSampleSize = 1;
                           }

                           // The first decode consumed the old stream, so a new one is opened over
                           // the same bytes; nothing is downloaded again.
                           if (options.inSampleSize != 4) {
                              stream.close();
                              stream = new ByteArrayInputStream(bytes);
                              bitmap = BitmapFactory.decodeStream(stream, new Rect(), options);
                           }
                        }
                     }

                     // Closes whichever stream the chosen branch left open, including when
                     // decoding returned null.
                     stream.close();
                  }

                  if (bitmap != null) {
                     Bitmap image = bitmap;
                     Paint paint = new Paint();
                     int tint = config.tintColor;
                     // A tint of 0 keeps the decoded bitmap unchanged.
                     if (tint != 0) {
                        // Grayscale the image, then scale its channels by the tint colour.
                        Color color = Color.valueOf(tint);
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.setSaturation(0.0F);
                        ColorMatrix scaleMatrix = new ColorMatrix();
                        // For example, a pure red tint has channels 1, 0, 0, so the gray image
                        // keeps its brightness only in red and alpha stays as it is.
                        scaleMatrix.setScale(color.red(), color.green(), color.blue(), 1.0F);
                        matrix.postConcat(scaleMatrix);
                        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                        // The filter is applied by drawing the decoded bitmap into a new ARGB_8888
                        // bitmap of the same size.
                        Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        new Canvas(tinted).drawBitmap(bitmap, 0.0F, 0.0F, paint);
                        image = tinted;
                     }

                     // The key is the location, then #, then the tint, so the same image with
                     // different tints is cached under separate keys, and an untinted one ends in
                     // #0.
                     ClockAppWidget9.bitmapCache.put((String)items.get(i) + "#" + config.tintColor, image);
                  }
               }

               // The content is cached only after all of its images are in bitmapCache, stamped
               // with the time at which that finished.
               BaseWidgetProvider.cache.put(widgetId, new Pair<>(LocalDateTime.now(), content));
            }

            // Posted for cacheable and uncacheable content alike, but only when nothing above
            // threw.
            ClockAppWidget9.mainHandler.post(new WidgetUpdateTask(widget, appContext, widgetManager, widgetId, config, content, (byte)1));
         } catch (InterruptedException | MalformedURLException e) {
            e.printStackTrace();
         } catch (SocketTimeoutException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }
}

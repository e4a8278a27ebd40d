/*
 * Loads a batch of images on a background thread into one static bitmap cache and records in
 * rectsByKey the pixel size each one got. doInBackground first copies every key/rect pair into
 * rectsByKey. A second pass then checks the cache for each key, picks a source by the string's
 * prefix, scales the image to the rect's height and stores it in the cache. Last, it overwrites
 * the key's entry with the bitmap's bounds, or with null when the key was already cached or
 * nothing could be loaded. The UI-thread callbacks are empty, so results stay in rectsByKey and
 * bitmapCache.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BitmapLoadTask extends AsyncTask<Map.Entry<String, Rect>,
        Integer, Long> {

    /**
     * Static and concurrent, so every task instance reads and fills the same map, keyed by the
     * source string.
     */
    public static final ConcurrentHashMap<String, Bitmap> bitmapCache =
            new ConcurrentHashMap<>();
    /**
     * After doInBackground, each input key maps to the bounds of the bitmap loaded for it, or
     * null.
     */
    public final HashMap<String, Rect> rectsByKey = new HashMap<>();
    public final Context context;

    public BitmapLoadTask(final Context context) {
        this.context = context;
    }

    @Override
    public final Long doInBackground(
            final Map.Entry<String, Rect>[] values) {
        // First pass stores the caller's rects; the second pass later replaces every key's entry
        // with the loaded size or null.
        int length = values.length;
        int i = 0;
        while (i < length) {
            Map.Entry<String, Rect> value = values[i];
            rectsByKey.put(value.getKey(), value.getValue());
            ++i;
        }
        Map.Entry[] array = values;
        length = array.length;
        i = 0;
        while (i < length) {
            Map.Entry value = array[i];
            String key = (String) value.getKey();
            // The key doubles as the source string, so key and paramUrl are the same value.
            String paramUrl = (String) value.getKey();
            Rect rect = (Rect) value.getValue();
            final ConcurrentHashMap<String, Bitmap> cache = bitmapCache;
            // Stays null when the image is already cached or could not be loaded
            Rect loadedRect = null;

            load:
            {
                Drawable drawable = null;
                Bitmap bitmap = null;

                // Target height in pixels, and the side length for square outputs; a null rect
                // falls back to 250.
                int bounds;
                if (rect != null) {
                    bounds = rect.height();
                } else {
                    bounds = 250;
                }
                // A cache hit skips loading and leaves loadedRect null, so an already-cached key
                // ends with a null rect.
                if (cache.get(paramUrl) != null) {
                    break load;
                }
                boolean isNetUrl = paramUrl.startsWith("http");

                final Context appContext = this.context;
                try {
                    // Non-SVG http and file strings go through HttpRequest; SVG file strings use
                    // the content resolver, and other SVG strings use URL.openStream.
                    if (isNetUrl || paramUrl.startsWith("file")) {
                        if (!paramUrl.endsWith(".svg")) {
                            byte[] body;
                            int attempt = 0;

                            // Up to two download attempts
                            while (true) {
                                // Each SocketTimeoutException or UncheckedIOException costs one
                                // attempt; after the second failure body is null.
                                if (attempt >= 2) {
                                    body = null;
                                    break;
                                }

                                try {
                                    HttpRequest request = HttpRequest.create(paramUrl);
                                    request.setTimeout(5000);
                                    request.options.followRedirects = true;
                                    HttpResponse response = request.send();
                                    body = response.bodyAsBytes();
                                    break;
                                } catch (SocketTimeoutException e) {
                                    e.getMessage();
                                    ++attempt;
                                } catch (UncheckedIOException e) {
                                    e.getMessage();
                                    ++attempt;
                                }
                            }

                            if (body == null) {
                                // Turns repeated failure into a SocketTimeoutException so the
                                // outer catch ends this entry.
                                throw new SocketTimeoutException();
                            }

                            InputStream inputStream = new ByteArrayInputStream(body);
                            // BitmapFactory returns null for undecodable bytes, which later ends
                            // the entry through the null check.
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                        } else if (paramUrl.startsWith("file")) {
                            Uri uri = Uri.parse(paramUrl);
                            try (InputStream stream = appContext.getContentResolver().openInputStream(uri)) {
                                // A missing file is only logged; bitmap stays null and the entry
                                // ends with a null rect.
                                bitmap = (Bitmap) (new ImageResizer(appContext)).resize(stream, bounds, bounds).value;
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            URL url = new URL(paramUrl);
                            try (InputStream stream = url.openStream()) {
                                bitmap = (Bitmap) (new ImageResizer(appContext)).resize(stream, bounds, bounds).value;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (paramUrl.startsWith("data:image")) {
                            // "base64," is 7 characters, so index + 7 starts at the payload:
                            // "data:image/png;base64,AAAA" yields "AAAA".
                            int index = paramUrl.indexOf("base64,");
                            if (index >= 0) {
                                String encoded = paramUrl.substring(index + 7);
                                InputStream stream = new ByteArrayInputStream(Base64.decode(encoded, 0));
                                drawable = Drawable.createFromStream(stream, "dataimage");

                                try {
                                    stream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // The resource name is the text after the last slash, e.g. "res/icon"
                            // gives "icon"; getIdentifier returns 0 when no drawable has that
                            // name, hence the > 0 check.
                            int index = paramUrl.lastIndexOf("/");
                            if (index >= 0) {
                                String name = paramUrl.substring(index + 1);
                                int identifier = appContext.getResources().getIdentifier(name, "drawable", appContext.getPackageName());
                                if (identifier > 0) {
                                    drawable = appContext.getDrawable(identifier);
                                }
                            }
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    break load;
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    break load;
                } catch (IOException e) {
                    e.printStackTrace();
                    break load;
                }

                // Neither a bitmap nor a drawable was produced.
                if (drawable == null && bitmap == null) {
                    break load;
                }

                Bitmap scaledBitmap;
                if (bitmap == null) {
                    if (paramUrl.startsWith("https://api.weather.gov")) {
                        scaledBitmap = Bitmap.createBitmap(bounds, bounds, Bitmap.Config.RGB_565);
                    } else {
                        scaledBitmap = Bitmap.createBitmap(bounds, bounds, Bitmap.Config.ARGB_8888);
                    }

                    // The drawable is stretched to fill the bounds × bounds square.
                    Canvas canvas = new Canvas(scaledBitmap);
                    drawable.setBounds(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
                    drawable.draw(canvas);
                } else {
                    // Keeps the aspect ratio at height bounds: 400×200 with bounds 100 becomes
                    // 200×100.
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * bounds / bitmap.getHeight(), bounds, true);
                }

                cache.put(paramUrl, scaledBitmap);
                // The stored bounds are those of the scaled bitmap, not of the caller's rect.
                loadedRect = new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
            }

            // Runs for every entry, loaded or not.
            rectsByKey.put(key, loadedRect);
            ++i;
        }

        // The result is always 0.
        return 0L;
    }

    @Override
    public final void onProgressUpdate(Integer[] values) {
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onPostExecute(Long aLong) {
    }

}

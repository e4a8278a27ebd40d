package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.text.Html;
import android.util.Base64;
import android.util.Pair;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.oblavel.lockscreen.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.regex.Pattern;

public final class TextViewImageGetter implements Html.ImageGetter, Drawable.Callback {
   /**
    * Request builder for SVG paths, producing PictureDrawable results.
    */
   public final ImageRequest svgRequests;
   /**
    * Request builder for animated GIF paths; unlike the other two it also applies
    * ImageLoader.DEFAULT_OPTIONS.
    */
   public final ImageRequest gifRequests;
   public final ImageRequest drawableRequests;
   public final TextView textView;
   /**
    * Keeps each load target created by getDrawable for GIF, SVG, WebP, local and remote sources.
    */
   public final ArrayList targets;
   public final Context appContext;
   /**
    * Not final: getDrawable overwrites it from scaleFactors, and the new value stays for later
    * sources.
    */
   public int width;
   public final int height;
   public final int padding;
   public int targetSize;
   /**
    * While null, the GIF and WebP animation branches are skipped and those files load as plain
    * images.
    */
   public Integer loopCount;
   /**
    * Chooses between the two remote request chains; when false, the chain also applies
    * filter(FilterType.NONE) and copy().
    */
   public boolean cacheEnabled;
   /**
    * Starts null; when present it maps a path to a width factor applied to height.
    */
   public HashMap scaleFactors;

   public TextViewImageGetter(Context context, ImageLoader imageLoader, TextView textView, int width, int height, int padding, int targetSize, Integer loopCount) {
      super();

      this.targets = new ArrayList();
      this.targetSize = 0;
      this.loopCount = null;
      this.cacheEnabled = true;
      this.scaleFactors = null;
      
      this.appContext = context.getApplicationContext();
      
      // All three builders share CacheStrategy.DEFAULT and a new ScaleTransform; each adds its own
      // listener, and the drawable and GIF builders use EffectApplier with tags 0 and 1.
      this.drawableRequests = ((ImageRequest)imageLoader
            .as(Drawable.class)
            .configure(
                  CacheStrategy.DEFAULT,
                  new ScaleTransform(),
                  true
            ))
            .addListener(
                  new EffectApplier(this, (byte)0)
            );
      this.gifRequests = ((ImageRequest)
            imageLoader.as(GifDrawable.class)
                  .apply(ImageLoader.DEFAULT_OPTIONS)
                  .configure(
                        CacheStrategy.DEFAULT,
                        new ScaleTransform(),
                        true
                  ))
                  .addListener(
                        new EffectApplier(this, (byte)1)
                  );
      this.svgRequests = ((ImageRequest)
            imageLoader.as(PictureDrawable.class)
                  .configure(
                        CacheStrategy.DEFAULT,
                        new ScaleTransform(),
                        true
                  ))
                  .addListener(
                        new PictureOptions(
                              (byte)0)
                  );
      this.textView = textView;
      this.width = width;
      this.height = height;
      this.padding = padding;
      this.targetSize = targetSize;
      // A loopCount of 0 becomes 1; any other value, including a negative one, is kept as given.
      if (loopCount != null) {
         if (loopCount == 0) {
            this.loopCount = 1;
         } else {
            this.loopCount = loopCount;
         }
      }

      // Stores this getter as the TextView's tag, replacing any earlier tag.
      textView.setTag(this);
   }

   @Override
   public Drawable getDrawable(String source) {
      if (source != null) {
         // The -1 limit keeps trailing empty fields, so "a##" gives three parts; parts[0] is the
         // path and the rest are options.
         final String[] parts = source.split("#", -1);
         final String path = parts[0];

         // A null source or an empty path, such as "#x", falls through to return null.
         if (!path.isEmpty()) {
            final boolean isTextIcon = path.startsWith("text://");
            final Context context = this.appContext;

            if (isTextIcon) {
               String[] largeSmallText = path.substring(7).split("\\|");
               String smallText, largeText;
               smallText = largeSmallText.length > 0 ? largeSmallText[0] : "";
               largeText = largeSmallText.length > 1 ? largeSmallText[1] : "";

               final int textSize = Integer.parseInt(parts[1]);
               // Colours come without '#', which is prepended here; parts[6] is an optional stroke
               // colour that defaults to transparent.
               final int color = Color.parseColor("#" + parts[2]);
               final String fontPath = parts[4];
               final String stretchType = parts[5];
               final int strokeColor = (parts.length > 6) ? Color.parseColor("#" + parts[6]) : Color.TRANSPARENT;

               float textSizePx = Float.parseFloat(parts[3]);
               String drawText;
               // Two-line text shrinks the pixel size to 70%; e.g. parts[3] of 40 gives 28.
               if (!largeText.isEmpty()) {
                  drawText = StringHelper.concat(smallText, "\n", largeText);
                  textSizePx *= 0.7f;
               } else {
                  drawText = smallText;
               }

               // A transparent (0) colour means no tint: the text is drawn white and the colour
               // filter below is skipped.
               final int textColor = (color == Color.TRANSPARENT) ? Color.WHITE : color;
               Drawable mainDrawable;

               // Text made only of an emoji is drawn into a bitmap
               if (smallText != null
                     && !smallText.isEmpty()
                     && Pattern.matches(
                           "^(?:[\\u2600-\\u27BF]|[\\uE000-\\uF8FF]"
                                 + "|\\uD83C[\\uDC00-\\uDFFF]|\\uD83D[\\uDC00-\\uDFFF]"
                                 + "|\\uD83E[\\uDC00-\\uDFFF]|[\\u0023-\\u0039]\\uFE0F?\\u20E3"
                                 + "|[\\u2190-\\u21FF]|[\\u2B00-\\u2BFF])"
                                 + "(?:\\u200D(?:[\\u2600-\\u27BF]|\\uD83C[\\uDC00-\\uDFFF]"
                                 + "|\\uD83D[\\uDC00-\\uDFFF]|\\uD83E[\\uDC00-\\uDFFF]))*\\uFE0F?$",
                           smallText
                     )
               ) {
                  // The bitmap is a square of the text size plus padding; e.g. size 40 and padding
                  // 8 give 48 x 48.
                  int size = (int)textSizePx;
                  Bitmap bitmap
                        = Bitmap.createBitmap(
                              size + this.padding,
                              size + this.padding,
                              Bitmap.Config.ARGB_8888);
                  Canvas canvas = new Canvas(bitmap);
                  // Flag 1 is Paint.ANTI_ALIAS_FLAG; no colour is set on the paint.
                  Paint tp = new Paint(1);

                  tp.setTextSize(
                        size
                  );
                  Paint.FontMetrics fm = tp.getFontMetrics();
                  // The baseline (size - bottom + top) / 2 - top centres the glyph box in the
                  // first size pixels; with size 40, top -38 and bottom 10 it is (40 - 10 - 38) /
                  // 2 + 38 = 34.
                  canvas.drawText(
                        smallText,
                        0,
                        (
                              (size
                                    - fm.bottom)
                              + fm.top) / 2 - fm.top,
                        tp
                  );
                  mainDrawable = new BitmapDrawable(context.getResources(), bitmap);
               } else {
                  // All other text, including any two-line text, goes to TextDrawable in the font
                  // that FontCache looks up by name.
                  Typeface typeface = FontCache.getInstance(context.getApplicationContext())
                        .getTypefaceByName(fontPath);

                  mainDrawable = new TextDrawable(
                        drawText,
                        typeface,
                        textColor,
                        strokeColor,
                        stretchType,
                        textSizePx,
                        textSize,
                        0,
                        this.padding
                  );
               }

               // Single-line text with a colour is tinted. Saturation 0 turns it grey, then each
               // channel is scaled by the colour's 0..1 component, so white becomes the colour and
               // black stays black. Two-line text keeps its textColor instead.
               if (color != Color.TRANSPARENT && !(largeText != null && !largeText.isEmpty())) {
                  Color colColor = Color.valueOf(color);
                  ColorMatrix saturationMatrix = new ColorMatrix();
                  saturationMatrix.setSaturation(0f);
                  ColorMatrix colorScale = new ColorMatrix();
                  colorScale.setScale(
                        colColor.red(),
                        colColor.green(),
                        colColor.blue(),
                        1f
                  );
                  saturationMatrix.postConcat(colorScale);

                  mainDrawable.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
               }

               // b holds the bounds from before either setBounds call; the text case reuses its
               // left and right edges.
               Rect b = mainDrawable.getBounds();
               if (smallText != null
                     && !smallText.isEmpty()
                     && Pattern.matches(
                           "^(?:[\\u2600-\\u27BF]|[\\uE000-\\uF8FF]"
                                 + "|\\uD83C[\\uDC00-\\uDFFF]|\\uD83D[\\uDC00-\\uDFFF]"
                                 + "|\\uD83E[\\uDC00-\\uDFFF]|[\\u0023-\\u0039]\\uFE0F?\\u20E3"
                                 + "|[\\u2190-\\u21FF]|[\\u2B00-\\u2BFF])"
                                 + "(?:\\u200D(?:[\\u2600-\\u27BF]|\\uD83C[\\uDC00-\\uDFFF]"
                                 + "|\\uD83D[\\uDC00-\\uDFFF]|\\uD83E[\\uDC00-\\uDFFF]))*\\uFE0F?$",
                           smallText
                     )

               ) {
                  // Emoji bitmaps take their intrinsic size.
                  mainDrawable.setBounds(
                        0,
                        0,
                        mainDrawable.getIntrinsicWidth(),
                        mainDrawable.getIntrinsicHeight()
                  );
               } else {
                  // Other text keeps its horizontal bounds but spans from -padding to textSize;
                  // e.g. padding 8 and textSize 30 give a 38-pixel-high box that starts above the
                  // line.
                  mainDrawable.setBounds(b.left, -this.padding, b.right, textSize);
               }
               b.height();
               return mainDrawable;
            } else if (source.startsWith("res://")) {
               // Icon of the newest notification of the given package
               String content = source.substring(6);
               StringTokenizer tokenizer = new StringTokenizer(content, "#");
               String packageName = tokenizer.nextToken();
               int iconSize = Integer.parseInt(tokenizer.nextToken());
               int iconColor = Color.parseColor("#" + tokenizer.nextToken());
               int badgeColor = Color.parseColor("#" + tokenizer.nextToken());
               int shapeColor = Color.parseColor("#" + tokenizer.nextToken());
               String shape = tokenizer.nextToken();
               int count = Integer.parseInt(tokenizer.nextToken());
               int notifId = 0;

               // Only the head of each queue is checked; the first whose notification package
               // matches supplies the id, otherwise the id stays 0.
               Iterator queueIterator = NotificationStore.queues.iterator();

               while(queueIterator.hasNext()) {
                  ConcurrentLinkedDeque<Pair<StatusBarNotification, Integer>> queue = (ConcurrentLinkedDeque)queueIterator.next();
                  Pair<StatusBarNotification, Integer> entry = (Pair)queue.peekFirst();
                  if (entry != null && ((StatusBarNotification)entry.first).getPackageName().equals(packageName)) {
                     notifId = (Integer)entry.second;
                     break;
                  }
               }

               // Outlines are keyed "package@id", e.g. "pkg@42", or "pkg@0" when no queue matched.
               String key = packageName + "@" + notifId;
               OutlineColors colors = (OutlineColors)NotificationStore.outlines.get(key);
               if (colors != null) {
                  int alpha = (Integer)colors.alpha;
                  int threshold = (Integer)colors.threshold;
                  // Inside a shape the icon is inset by a sixth of its size on each side; e.g.
                  // iconSize 60 gives 10.
                  int padding = (shapeColor != 0) ? iconSize / 6 : 0;

                  Drawable shapeDrawable = null;
                  if (shapeColor != 0) {
                     // Shape names other than "Circle" and "Square" leave shapeDrawable null, so
                     // the icon is neither inset nor layered over a shape.
                     if ("Circle".equals(shape)) {
                        shapeDrawable = new RingDrawable(shapeColor, 5, false);
                     } else if ("Square".equals(shape)) {
                        shapeDrawable = context.getDrawable(R.drawable.ic_square);
                        shapeDrawable.setTint(shapeColor);
                     }

                     if (shapeDrawable != null) {
                        shapeDrawable.setBounds(0, 0, iconSize, iconSize);
                     }
                  }

                  BitmapDrawable iconDrawable = new BitmapDrawable(Resources.getSystem(), (Bitmap)colors.bitmap);
                  if (iconColor != 0) {
                     // With threshold 0 and a non-zero alpha the icon is greyed and scaled to
                     // iconColor, as for text; otherwise it gets a flat tint with setTint.
                     if (threshold == 0 && alpha != 0) {
                        Color colColor = Color.valueOf(iconColor);
                        ColorMatrix saturationMatrix = new ColorMatrix();
                        saturationMatrix.setSaturation(0f);
                        // An alpha of 1..95 first brightens the grey by 255 / alpha; e.g. alpha 51
                        // multiplies each channel by 5 before the colour scale.
                        if (alpha > 0 && alpha < 96) {
                           float amplifyFactor = 255f / (float)alpha;
                           ColorMatrix highlightAmplify = new ColorMatrix();
                           highlightAmplify.setScale(amplifyFactor, amplifyFactor, amplifyFactor, 1f);
                           saturationMatrix.postConcat(highlightAmplify);
                        }
                        ColorMatrix colorScale = new ColorMatrix();
                        colorScale.setScale(
                              colColor.red(),
                              colColor.green(),
                              colColor.blue(),
                              1f
                        );
                        saturationMatrix.postConcat(colorScale);

                        iconDrawable.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
                     } else {
                        iconDrawable.setTint(iconColor);
                     }
                  }

                  iconDrawable.setBounds(0, 0, iconSize, iconSize);
                  Drawable finalIconDrawable
                        = (shapeDrawable != null) ? new InsetDrawable(
                              iconDrawable,
                              padding,
                              padding,
                              padding,
                              padding
                        ) : iconDrawable;
                  LayerDrawable layerDrawable;
                  BadgeCountDrawable badgeDrawable = null;
                  // One layer for the icon, plus one under it when there is a shape, plus one on
                  // top for the badge.
                  int baseSize = (shapeDrawable != null) ? 2 : 1;
                  
                  int layersNum;
                  // The badge is only drawn for counts above 1 with a badge colour that isn't
                  // transparent.
                  if (count > 1 && badgeColor != 0) {
                     layersNum = baseSize + 1;
                     // Count badge in the bottom right corner
                     float badgeTextSize = iconSize / 3;
                     badgeDrawable = new BadgeCountDrawable();
                     badgeDrawable.textBounds = new Rect();
                     badgeDrawable.count = 0;
                     // The first element of the contrast pair colours both the badge's accent and
                     // its text.
                     int contrastColor = (Integer)FontCache.contrastColors(badgeColor, 0).first;
                     badgeDrawable.size = iconSize;
                     Paint fillPaint = new Paint();
                     badgeDrawable.fillPaint = fillPaint;
                     fillPaint.setColor(badgeColor);
                     fillPaint.setAntiAlias(true);
                     Paint.Style fillStyle = Paint.Style.FILL;
                     fillPaint.setStyle(fillStyle);
                     Paint accentPaint = new Paint();
                     badgeDrawable.accentPaint = accentPaint;
                     accentPaint.setColor(contrastColor);
                     accentPaint.setAntiAlias(true);
                     accentPaint.setStyle(fillStyle);
                     Paint textPaint = new Paint();
                     badgeDrawable.textPaint = textPaint;
                     textPaint.setColor(contrastColor);
                     textPaint.setTypeface(Typeface.DEFAULT);
                     textPaint.setTextSize(badgeTextSize);
                     textPaint.setAntiAlias(true);
                     textPaint.setTextAlign(Paint.Align.CENTER);
                     // The badge covers the bottom-right sixth; for iconSize 60 its bounds run
                     // from (50, 50) to (60, 60).
                     int badgeStart = iconSize * 5 / 6;
                     badgeDrawable.setBounds(badgeStart, badgeStart, iconSize, iconSize);
                     badgeDrawable.count = count;
                     // Always true on this branch, since count is above 1.
                     badgeDrawable.hasCount = count > 0;
                     badgeDrawable.invalidateSelf();
                  } else {
                     layersNum = baseSize;
                  }

                  Drawable[] layers = new Drawable[layersNum];
                  if (shapeDrawable != null) {
                     layers[0] = shapeDrawable;
                     layers[1] = finalIconDrawable;
                  } else {
                     layers[0] = finalIconDrawable;
                  }

                  if (badgeDrawable != null) {
                     layers[layersNum - 1] = badgeDrawable;
                  }

                  layerDrawable = new LayerDrawable(layers);
                  // Negative insets let the badge layer grow past the icon. Without a shape it
                  // reaches up a tenth of iconSize. With a shape it reaches up a fifth and right
                  // by the padding. For iconSize 60 these are -6, or -12 and -10.
                  if (badgeDrawable != null) {
                     if (shapeDrawable == null) {
                        layerDrawable.setLayerInset(layersNum - 1, 0, -iconSize / 10, 0, 0);
                     } else {
                        layerDrawable.setLayerInset(layersNum - 1, 0, -iconSize / 5, -padding, 0);
                     }
                  }
                  layerDrawable.setBounds(0, 0, iconSize, iconSize);
                  finalIconDrawable.getIntrinsicWidth();
                  return layerDrawable;
               } else {
                  // Without a stored outline a transparent 0 x 0 drawable is returned, so nothing
                  // takes up space in the text.
                  ColorDrawable emptyDrawable = new ColorDrawable(Color.TRANSPARENT);
                  emptyDrawable.setBounds(0, 0, 0, 0);
                  return emptyDrawable;
               }
            } else {
               // GIF paths, or paths containing "demo_animation", take this branch only when
               // loopCount is set; otherwise they fall through to the plain image request below.
               if ((path.toLowerCase(Locale.ROOT).endsWith(".gif")
                     || path.contains("demo_animation"))
                     && this.loopCount != null) {
                  // The target's drawable is returned at once, while the request loads into the
                  // target.
                  ImageTarget holder = new ImageTarget(this.width, this.height, (byte)0);
                  holder.drawable.setCallback(this);
                  ImageRequest animationRequests = gifRequests.load(path);
                  animationRequests.into(holder, animationRequests);
                  this.targets.add(holder);
                  return holder.drawable;
               }

               // SVG paths always use svgRequests, whatever the loopCount, and pass padding and
               // targetSize to SvgTarget.
               if (path.toLowerCase(Locale.ROOT).endsWith(".svg")) {
                  SvgTarget svgTarget
                        = new SvgTarget(
                              this.width,
                              this.height,
                              this.padding, this.targetSize);
                  final Drawable drawable = svgTarget.drawable;
                  drawable.setCallback(this);

                  ImageRequest svgRequest = svgRequests.loadUri(
                        Uri.parse(path)
                  );
                  svgRequest.into(svgTarget, svgRequest);

                  this.targets.add(svgTarget);
                  return drawable;
               }

               if ((path.toLowerCase(Locale.ROOT).endsWith(".webp")
                     || path.contains("demo_webp_animation"))
                     && this.loopCount != null) {
                  ImageTarget holder = new ImageTarget(this.width, this.height, (byte)1);
                  holder.drawable.setCallback(this);
                  // Animated WebP skips the shared builders. It uses a fresh Glide Drawable
                  // request with copy() and FilterType.NONE, and has neither the scaling transform
                  // nor a listener.
                  ImageRequest animationRequests = (ImageRequest) (
                        new ImageRequest(com.bumptech.glide.Glide.with(context)
                              .as(Drawable.class), Drawable.class)
                              .load(path).copy()
                        ).filter(FilterType.NONE);
                  animationRequests.into(holder, animationRequests);
                  this.targets.add(holder);
                  return holder.drawable;
               }

               // A known factor sets width to height * factor, truncated; e.g. height 40 and
               // factor 1.5 give 60.
               if (this.scaleFactors != null) {
                  Float factor = (Float)this.scaleFactors.get(path);
                  if (factor != null) {
                     this.width = (int)((float)this.height * factor);
                  }
               }

               ImageTarget imageTarget = new ImageTarget(this.width, this.height, this.padding);
               Drawable drawable = imageTarget.drawable;
               drawable.setCallback(this);

               // Resource and file URIs load through the drawable builder as Uris; data URIs are
               // decoded here; anything else is fetched as a remote URL.
               if (path.startsWith("android.resource://")
                     || path.startsWith("file://")) {
                  ImageRequest localRequests = drawableRequests.loadUri(
                        Uri.parse(path)
                  );
                  localRequests.into(imageTarget, localRequests);
               } else if (path.startsWith("data:image")) {
                  // Only base64 data URIs are handled; the payload starts 7 characters after
                  // "base64,", so "data:image/png;base64,XYZ" yields "XYZ". Any other data URI
                  // returns null.
                  int base64At = path.indexOf("base64,");
                  if (base64At >= 0) {
                     String base64 = path.substring(base64At + 7);
                     // Flag 0 is Base64.DEFAULT; malformed input makes decode throw
                     // IllegalArgumentException.
                     byte[] decodedBytes = Base64.decode(base64, 0);
                     ByteArrayInputStream bis = new ByteArrayInputStream(decodedBytes);
                     // createFromStream returns null for bytes it can't decode. A decoded drawable
                     // is sized to width x height and returned directly, without being added to
                     // targets.
                     Drawable dataDrawable = Drawable.createFromStream(bis, "dataimage");
                     if (dataDrawable != null) {
                        dataDrawable.setBounds(
                              new Rect(0, 0, this.width, this.height)
                        );
                     }
                     try {
                        bis.close();
                     } catch (IOException e) {
                        e.printStackTrace();
                     }

                     return dataDrawable;
                  }
                  return null;
               } else {
                  String userAgent
                        = "Mozilla/5.0 (Linux; Android 10) "
                        + "AppleWebKit/537.36 (KHTML, like Gecko) "
                        + "Chrome/89.0.4389.105 Mobile Safari/537.36";
                  // The builder's header map is copied list by list, then the User-Agent list is
                  // cleared and given the fixed browser string as its only value.
                  HeaderMapBuilder headersBuilder = new HeaderMapBuilder();
                  UserAgentHeader userAgentHeader = new UserAgentHeader(userAgent);
                  int headerCount = headersBuilder.headers.size();
                  HashMap copiedHeaders = new HashMap<>(headerCount);
                  for (Object item : headersBuilder.headers.entrySet()) {
                     Map.Entry entry = (Map.Entry) item;
                     Collection values = (Collection) entry.getValue();
                     ArrayList valuesCopy = new ArrayList<>(values);
                     copiedHeaders.put((String) entry.getKey(), valuesCopy);
                  }
                  headersBuilder.headers = copiedHeaders;
                  List userAgents = (List) headersBuilder.headers.get("User-Agent");
                  if (userAgents == null) {
                     userAgents = new ArrayList<>();
                     headersBuilder.headers.put("User-Agent", userAgents);
                  }
                  userAgents.clear();
                  userAgents.add(userAgentHeader);
                  if (headersBuilder.copyOnModify) {
                     headersBuilder.copyOnModify = false;
                  }
                  Map headers = headersBuilder.headers;
                  RequestHeaders requestHeaders = new RequestHeaders(headers);

                  // The headers are attached to the URL through ImageUrl, which is what the
                  // request below loads.
                  ImageUrl urlWithHeaders
                          = new ImageUrl(
                                path,
                                requestHeaders);

                  // Both branches use R.drawable.bg_rectangle as the placeholder; they differ only
                  // in the filter and copy steps.
                  if (this.cacheEnabled) {
                     ImageRequest remoteRequests
                          = (ImageRequest)(
                                (ImageRequest)drawableRequests
                                      .load(urlWithHeaders)
                            .placeholder(
                                  R.drawable.bg_rectangle)
                          );
                     remoteRequests.into(imageTarget, remoteRequests);
                  } else {
                     ImageRequest remoteRequests
                          = (ImageRequest)(
                                (ImageRequest)(
                                      (ImageRequest)(
                                            drawableRequests.load(urlWithHeaders)
                                                  .filter(FilterType.NONE)
                                      )
                                            .copy()
                                           ).placeholder(
                                  R.drawable.bg_rectangle)
                          );
                     remoteRequests.into(imageTarget, remoteRequests);
                  }
               }
               // Only the local and remote branches reach here; their target is kept like the
               // animated ones.
               this.targets.add(imageTarget);
               return drawable;
            }
         }
      }
      // Reached for a null source or an empty path.
      return null;
   }

   
   @Override
   public void invalidateDrawable(Drawable drawable) {
      // A change in any drawable whose callback is this getter redraws the whole TextView.
      this.textView.invalidate();
   }

   @Override
   public void scheduleDrawable(Drawable drawable, Runnable runnable, long time) {
   }

   @Override
   public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
   }
}

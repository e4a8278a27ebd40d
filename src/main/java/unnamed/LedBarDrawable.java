/*
 * Draws a row of LED bitmaps for the inherited level, lighting round(level / 100 × ledCount) of
 * them. Each LED gets a tint rectangle on top: the start color or gradient when lit, the off color
 * otherwise. onBoundsChange decides how many LEDs fit and which bitmap set to use, then rebuilds
 * the gradient and sets multiply blending. draw lays the LEDs out along the bar and centers each
 * bitmap in its slot. When vertical, the canvas is rotated so the same horizontal layout serves
 * both orientations.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.oblavel.lockscreen.R;

/**
 * Draws a level bar made of LED segments, optionally rotated to run vertically.
 */
public final class LedBarDrawable extends BaseDrawable {

  public final Context context;
  public final int ledSize;
  public final Rect padding;
  public final Paint paint = new Paint();
  public Bitmap ledOnBitmap;
  public Bitmap ledOffBitmap;
  public Bitmap ledChargingBitmap;
  public boolean fullLevel = false;
  public int ledCount = 20;
  public float scale = 2.f;
  public int alpha = 255;
  public ColorFilter colorFilter;
  public float ledScale;
  public LinearGradient gradient = null;

  /**
   * Loads the horizontal on, off and charging bitmaps. The on and off bitmaps must have positive
   * width and height, or construction fails through Checks.fail.
   */
  public LedBarDrawable(Context context, int scalableLedSize, Rect padding) {
    this.context = context;
    this.ledSize = scalableLedSize;
    this.padding = padding;

    Resources resources = context.getResources();
    ledOnBitmap = decodeBitmap(resources, R.drawable.led_on);
    ledOffBitmap = decodeBitmap(resources, R.drawable.led_off);
    ledChargingBitmap = decodeBitmap(resources, R.drawable.led_charging);

    ledOnBitmap.isMutable();
    if (ledOnBitmap.getWidth() <= 0 || ledOnBitmap.getHeight() <= 0 ||
        ledOffBitmap.getWidth() <= 0 || ledOffBitmap.getHeight() <= 0) {
      Checks.fail("Bitmaps must be non-empty");
      throw null;
    }
  }

  /**
   * Decodes at the resource's native pixel size, since inScaled is off and no density scaling
   * happens, in ARGB_8888. A failed decode is reported through Checks.fail and yields null if that
   * call returns.
   */
  public static Bitmap decodeBitmap(Resources resources, int resource) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inScaled = false;
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;

    Bitmap led = BitmapFactory.decodeResource(resources, resource, options);
    if (led == null) {
      Checks.fail(Texts.concat(resource, "Failed to decode resource: "));
      return null;
    }

    return led;
  }

  /**
   * Only stores the colors; the gradient used for lit LEDs picks them up at the next
   * onBoundsChange.
   */
  @Override
  public void setColors(int startColor, int endColor) {
    this.startColor = startColor;
    this.endColor = endColor;
  }

  /**
   * Raises the gap factor from the default 2 to 4 and redraws only when the value actually
   * changes.
   */
  public void setLargeScale() {
    if (this.scale != 4.f) {
      this.scale = 4.f;
      invalidateSelf();
    }
  }

  @Override
  public void draw(Canvas canvas) {
    final Rect bounds = getBounds();
    if (bounds.isEmpty()) {
      return;
    }

    // Number of lit LEDs, clamped to 0..ledCount
    int percent;

    // Canvas density is in dpi, so dividing by 160 gives a scale factor, and an unknown density of
    // 0 counts as 1. The gap between LEDs is scale times that factor, e.g. 2 × (320 / 160) = 4 px.
    float density = canvas.getDensity() > 0 ? canvas.getDensity() / 160f : 1f;
    ledScale = scale * density;
    // Example: level 55 with 20 LEDs gives round(11.0) = 11 lit LEDs; out-of-range levels are
    // clamped just below.
    percent = Math.round(level / 100f * ledCount);

    if (percent < 0) percent = 0;
    if (percent > ledCount) percent = ledCount;

    // Total spacing between LEDs, taken from the bar length.
    float spacing = Math.max(0, ledCount - 1) * ledScale;

    // Both left and right padding are taken from the length in either orientation.
    int lengthAvailable = vertical ?
        bounds.height() - padding.left - padding.right :
        bounds.width() - padding.left - padding.right;

    float lengthLeft = lengthAvailable - spacing;

    if (lengthLeft <= 0) {
      return; // Can't draw because no space left
    }

    // Example: width 476, no padding, 20 LEDs, 4 px gaps gives 476 − 76 = 400 px left, so each
    // slot is 20 px long.
    float ledLength = lengthLeft / ledCount;

    // Thickness across the bar: the bounds width when vertical, else the intrinsic ledSize.
    float ledThickness = vertical ? bounds.width() : ledSize;

    paint.setAlpha(this.alpha);

    // Rotating −90° about the top-left corner lets the loop below lay LEDs out along x in both
    // orientations; restore at the end undoes the rotate and translate.
    if (vertical) {
      canvas.save();
      canvas.rotate(-90f, bounds.left, bounds.top);
      canvas.translate(-bounds.height(), (bounds.width() + -bounds.height()) / 2f);
    }

    for (int i = 0; i < ledCount; i++) {
      // While charging, every LED gets the lit tint, and unlit ones show the charging bitmap
      // instead of the off bitmap.
      boolean isOn = i < percent || charging;
      Bitmap bitmap = i < percent ? ledOnBitmap : (charging ? ledChargingBitmap : ledOffBitmap);

      // Determine proper dimensions and draw bitmap.
      float offset = bounds.left + padding.left + i * (ledScale + ledLength);
      float left = offset;
      float top = bounds.top;
      float right = left + ledLength;
      float bottom = bounds.bottom;

      float width;
      float height;

      {
        final float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        // Fits the bitmap inside a ledLength × ledThickness slot, keeping its aspect ratio.
        // Example: a 10×20 bitmap (ratio 0.5) in a 20×12 slot (ratio 1.67) takes the else branch
        // and is drawn 6 wide and 12 high.
        if (aspectRatio > ledLength / ledThickness) {
          // Bitmap is wider than the slot: fit to the slot length.
          height = ledLength / aspectRatio;
          width = ledLength;
        } else {
          // Bitmap is narrower than the slot: fit to the thickness.
          width = aspectRatio * ledThickness;
          height = ledThickness;
        }
      }

      // Centers the fitted bitmap in its slot on both axes.
      final float cx = (left + right) * 0.5f;
      final float cy = (top + bottom) * 0.5f;
      left = cx - width / 2f;
      top = cy - height / 2f;
      right = cx + width / 2f;
      bottom = cy + height / 2f;

      ledRect.set(left, top, right, bottom);

      // The bitmap goes down first so the tint rectangle, drawn with the multiply mode set in
      // onBoundsChange, colors it.
      canvas.drawBitmap(bitmap, null, ledRect, null);

      if (isOn) {
        paint.setColor(startColor);
        paint.setShader(gradient);
      } else {
        paint.setColor(offColor);
        paint.setShader(null);
      }
      // setColor replaced the paint alpha with the color's own, so the drawable alpha is applied
      // on top: a color alpha of 255 and an alpha of 128 give 128.
      paint.setAlpha(paint.getAlpha() * this.alpha / 255);
      canvas.drawRect(ledRect, paint);
    }
    if (vertical) {
      canvas.restore();
    }
  }

  /**
   * Fixes the bar at 10 LEDs and stops onBoundsChange from recounting them.
   */
  public void setFullLevel() {
    fullLevel = true;
    if (ledCount != 10) {
      ledCount = 10;
      invalidateSelf();
    }
  }

  @Override
  public int getAlpha() {
    return alpha;
  }

  @Override
  public ColorFilter getColorFilter() {
    return colorFilter;
  }

  @Override
  public int getIntrinsicHeight() {
    return ledSize;
  }

  @Override
  public int getIntrinsicWidth() {
    // Width for at most 10 LEDs with 4-unit gaps. Example: ledSize 12 and 20 LEDs gives 12 × 10 +
    // 9 × 4 = 156.
    return Math.round(ledSize * 1f * Math.min(ledCount, 10) +
        (Math.min(ledCount, 10) - 1) * 4);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);

    // Count LEDs that fit the available length.
    if (!fullLevel) {
      int length = vertical ? bounds.height() : bounds.width();
      int width = vertical ? bounds.width() : bounds.height();
      // A bar shorter than four LED lengths switches to the spacing-based count. Nothing here sets
      // fitToLength back to true, so the switch persists.
      if (length < ledWidthRatio * ledSize * 4) {
        fitToLength = false;
      }
      if (fitToLength) {
        // Both formulas give an even count; the second gives at least 4 and swaps in the v_ bitmap
        // set.
        ledCount = (int) (length / (ledWidthRatio * ledSize)) * 2;
      } else {
        ledCount = Math.max((int) (length / (ledSpacingRatio * width * 2)), 2) * 2;
        ledOnBitmap = decodeBitmap(context.getResources(), R.drawable.v_led_on);
        ledOffBitmap = decodeBitmap(context.getResources(), R.drawable.v_led_off);
        ledChargingBitmap = decodeBitmap(context.getResources(), R.drawable.v_led_charging);
      }
    }

    // An endColor of 0 means no gradient. Otherwise the gradient runs bottom to top when vertical
    // and left to right when horizontal.
    if (endColor != 0) {
      if (vertical) {
        gradient = new LinearGradient(0f, bounds.bottom, 0f, bounds.top,
            startColor,
            endColor,
            Shader.TileMode.CLAMP);
      } else {
        gradient = new LinearGradient(bounds.left, 0f, bounds.right, 0f,
            startColor,
            endColor,
            Shader.TileMode.CLAMP);
      }
    } else {
      gradient = null;
    }

    // Multiply blending lets each tint rectangle color the LED bitmap beneath it instead of
    // covering it.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
  }

  @Override
  public void setAlpha(int alpha) {
    this.alpha = alpha;
    invalidateSelf();
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    this.colorFilter = colorFilter;
    paint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  /**
   * ledWidthRatio scales ledSize into the length one LED takes when counting LEDs in
   * onBoundsChange.
   */
  public final float ledWidthRatio = 2.6923077f;
  public final float ledSpacingRatio = 0.47540984f;
  public final RectF ledRect = new RectF();
  public boolean fitToLength = true;
}

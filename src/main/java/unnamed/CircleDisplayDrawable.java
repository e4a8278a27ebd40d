/*
 * Draws a battery or clock indicator in one of two modes: a ring, for types starting with
 * "CIRCLE", or a battery outline with a cap and a level bar. The constructor turns the style name
 * and colors into configured Paints, works out every rectangle the outline mode needs, and draws a
 * tinted charging icon into a bitmap once. draw then reads only fields. Callers change state
 * through setLabels, setBatteryLevel or Drawable.setLevel, showCharging and enableAlarm. In ring
 * mode with text set, digits may be laid out in fixed-width cells as flip cards, blurred outlines,
 * or sprites cut from the shared DigitSpan bitmaps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.oblavel.lockscreen.R;

import java.util.StringTokenizer;

/**
 * Bounds are fixed to width × height at construction and all geometry is precomputed from them, so
 * a different size needs a new instance.
 */
public final class CircleDisplayDrawable extends Drawable {
    /**
     * In outline mode this is the corner radius of both rounded rectangles. In ring mode draw
     * overwrites it on every frame with the ring radius.
     */
    public float radius = 0;

    public final int height;
    public final int width;
    public final int color;
    public final int glowColor;
    public final int textColor;
    public final int accentColor;
    /**
     * Layout tests only zero versus nonzero: zero means an upright battery with its cap on top,
     * anything else puts the cap on the right edge. The charging icon is turned by the exact
     * angle.
     */
    public final byte rotation;

    /**
     * Set only by showCharging and enableAlarm. No method of this class resets them.
     */
    public boolean charging = false;
    public boolean alarm = false;
    public final Paint fillPaint = new Paint();
    public RectF fillRect = new RectF();
    /**
     * The constructor derives radius from this initial 10, giving 5, before replacing it with 8%
     * of the width or height.
     */
    public float strokeWidth = 10;
    public final Paint strokePaint = new Paint();
    public RectF strokeRect = new RectF();

    public boolean circular;
    /**
     * Ring stroke thickness, 0.5% of circleSize × height. The LED variant overwrites the stroke
     * widths during draw.
     */
    public float ringWidth;
    public final Paint trackPaint = new Paint();
    public final Paint arcPaint = new Paint();
    public final Paint textPaint = new Paint();
    public final Paint subTextPaint = new Paint();
    /**
     * When text is null, ring mode shows only the percentage in the centre. Otherwise label goes
     * left of it, subText (newline-separated lines) to its right, and footer above the middle.
     */
    public String text = null;
    public String subText = null;
    public String label = null;
    public String footer = null;

    public boolean shadow = false;
    public int shadowColor = 0;
    public boolean flip = false;
    /**
     * 0 is plain text, 1 and 2 draw digits from DigitSpan.neonBitmap and DigitSpan.nixieBitmap,
     * and 3 draws blurred stroked outlines.
     */
    public byte neonMode = 0;
    public Shader shader;
    /**
     * Multiplier on the base text sizes. It stays 1 except for CIRCLE_TIME, where a sample time is
     * fitted to half the width.
     */
    public float textScale = 1.0f;
    /**
     * Width of the widest digit at the constructor's text size. It is the fixed cell width in the
     * flip and neon layouts.
     */
    public int digitWidth;

    public final Paint overlayPaint = new Paint();
    /**
     * fillArea is the inside of the outline. barBase is where the bar's moving edge sits at 100%,
     * toward the cap in both orientations.
     */
    public RectF fillArea = new RectF();
    public float barBase = 0;
    public int level = 0;

    public boolean ledBattery = false;

    /**
     * How far flip cards reach above and below the glyph bounds. draw recomputes it as a fifth of
     * the main text height.
     */
    public int flipOffset = 0;
    /**
     * Square area inside the outline where the charging icon replaces the bar.
     */
    public RectF bitmapRect = new RectF();
    public Bitmap chargingIcon = null;

    public CircleDisplayDrawable(Context context, int width, int height, Typeface font, String style, int color, int glowColor, int textColor, Shader shader, int rotation, int circleSize, String type) {
        // accentColor comes from the third element and the outline shadow color from the second.
        // Both are unboxed from the pair returned for textColor over color.
        OutlineColors gradientColors = FontCache.contrastColors(textColor, color);
        accentColor = (Integer) gradientColors.third;

        // highlight rewrites the local color and textColor before they are stored, so the fields
        // hold the replaced values. Equal text and fill colors both end up as the accent.
        if ("highlight".equals(style)) {
            if (textColor == color) {
                color = accentColor;
            }

            textColor = accentColor;
        } else if ("outline".equals(style)) {
            // outline turns on shadow, which later shrinks the ring, adds shadow layers and draws
            // text in two passes.
            shadow = true;
            shadowColor = (Integer) gradientColors.second;
        }

        if (type.startsWith("CIRCLE")) {
            // Integer product. For example circleSize 2 and height 300 give outer 600, a ring
            // width of 3 and a track stroke of 1.2.
            float outer = circleSize * height;
            ringWidth = outer * 0.005f;

            trackPaint.setColor(0xFF888888);
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeWidth(outer * 0.002f);

            boolean isLed = type.equals("CIRCLE_BATTERY_LED");
            if (isLed) ledBattery = true;

            // No gradient for the LED variant, or when glowColor is 0; then the arc uses the plain
            // color set in draw. Masking with 0xD0FFFFFF turns an opaque alpha into 0xD0.
            if (glowColor != 0x00000000 && !isLed) {
                int[] colors = {
                        color & 0xD0FFFFFF,
                        glowColor & 0xD0FFFFFF
                };
                SweepGradient gradient = new SweepGradient(width / 2, height / 2, colors, new float[]{0, 1});
                Matrix matrix = new Matrix();
                // A SweepGradient starts at 3 o'clock. Rotating it 90° about the centre moves its
                // seam to 6 o'clock, where the progress arcs begin, so the color runs from color
                // to glowColor along the progress.
                matrix.preRotate(90, width / 2, height / 2);
                gradient.setLocalMatrix(matrix);
                arcPaint.setShader(gradient);
            }
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(ringWidth);
            arcPaint.setAntiAlias(true);

            if (shadow) {
                // The grey shadow is offset down-right by height/80 and blurred by height/40.
                arcPaint.setShadowLayer(height / 40f, height / 80f, height / 80f, 0xFF888888);
            }

            textPaint.setColor(textColor);
            textPaint.setAntiAlias(true);

            subTextPaint.setColor(textColor);
            subTextPaint.setAntiAlias(true);

            textPaint.setTypeface(font);
            // Base sizes keep a 3:1 ratio between main text and sub-text, and textScale scales
            // both alike.
            textPaint.setTextSize(height / 4f);
            subTextPaint.setTypeface(font);
            subTextPaint.setTextSize(height / 12f);

            Rect defaultTextBounds = new Rect();
            if (type.equals("CIRCLE_TIME")) {
                if ("neon".equals(style) || "neon2".equals(style) || "neon3".equals(style)) {
                    textPaint.getTextBounds("22:34", 0, 5, defaultTextBounds);
                } else {
                    textPaint.getTextBounds("12:34", 0, 5, defaultTextBounds);
                }
                // Scales the text so the sample time spans half the width. For example, bounds 150
                // wide with width 400 give textScale 0.5/(150/400) ≈ 1.33, and the text size
                // becomes height/3.
                textScale = 0.5f / ((float) defaultTextBounds.width() / width);
                textPaint.setTextSize(height * textScale / 4);
                subTextPaint.setTextSize(height * textScale / 12);
            } else {
                textPaint.getTextBounds("100%", 0, 4, defaultTextBounds);
            }

            // Measured after any rescaling, so cells match the final main text size.
            digitWidth = maxGlyphWidth(textPaint, "0123456789", 0, 10, null);

            if (shadow) {
                // outline text gets a thin glow in the accent color: radius 1 for sub-text, 2 for
                // main text.
                subTextPaint.setShadowLayer(1, 0, 0, accentColor);
                textPaint.setShadowLayer(2, 0, 0, accentColor);
            } else if ("flip".equals(style)) {
                flip = true;
            } else if ("neon".equals(style)) {
                neonMode = 1;
            } else if ("neon2".equals(style)) {
                neonMode = 2;
            } else if ("neon3".equals(style)) {
                neonMode = 3;
            }

            // Loaded only once into static fields shared by every instance; later instances reuse
            // them. Mode 3 needs no bitmap.
            if (neonMode == 1 && DigitSpan.neonBitmap == null) {
                DigitSpan.neonBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.neon);
            } else if (neonMode == 2 && DigitSpan.nixieBitmap == null) {
                DigitSpan.nixieBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.nixie);
            }

            circular = true;
        } else {
            // Fill and outline share one color. The outline's stroke width is set in draw.
            fillPaint.setColor(color);
            fillPaint.setStyle(Paint.Style.FILL);

            strokePaint.setColor(color);
            strokePaint.setStyle(Paint.Style.STROKE);
        }

        // The text shader applies to every style except highlight and flip. In outline mode it is
        // stored but textPaint is never drawn.
        if (!"highlight".equals(style) && !"flip".equals(style)) {
            this.shader = shader;
            textPaint.setShader(shader);
        }

        this.width = width;
        this.height = height;
        this.color = color;
        this.glowColor = glowColor;
        this.textColor = textColor;
        this.rotation = (byte) rotation;

        // The icon is drawn once into a bitmap at its intrinsic size. The canvas is rotated first
        // so the icon turns about its centre. The tint reads this.color, so this must follow the
        // field assignments above.
        Drawable drawable1 = DrawableLoader.getDrawable(context, R.drawable.ic_charging);
        Bitmap charging = Bitmap.createBitmap(
                drawable1.getIntrinsicWidth(),
                drawable1.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas1 = new Canvas(charging);
        if (rotation != 0) canvas1.rotate(rotation, charging.getWidth() / 2f, charging.getHeight() / 2f);
        drawable1.setTint(this.color);
        drawable1.setBounds(0, 0, canvas1.getWidth(), canvas1.getHeight());
        drawable1.draw(canvas1);
        this.chargingIcon = charging;

        // Uses strokeWidth's initial value of 10 before the next lines replace it, so the corner
        // radius is 5.
        radius = strokeWidth / 2f;
        if (rotation == 0) {
            strokeWidth = 8 * width / 100f;
        } else {
            strokeWidth = 8 * height / 100f;
        }

        if (rotation == 0) {
            // Upright: the cap covers the middle half of the top edge and is 8% tall. Rotated: it
            // covers the middle half of the right edge and is 8% wide. Percentages use integer
            // division.
            fillRect = new RectF(25 * width / 100, 0, width - 25 * width / 100, 8 * height / 100);
        } else {
            fillRect = new RectF(width - 8 * width / 100, 25 * height / 100, width, height - 25 * height / 100);
        }

        if (rotation == 0) {
            // Inset by half the stroke so the stroke stays inside bounds. The upright outline
            // starts below the cap. The bottom is raised by height/100, or height/60 when rotated.
            strokeRect = new RectF(strokeWidth / 2, 8 * height / 100 + strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2 - height / 100f);
        } else {
            strokeRect = new RectF(strokeWidth / 2, strokeWidth / 2, width - 8 * width / 100 - strokeWidth / 2, height - strokeWidth / 2 - height / 60f);
        }

        if (rotation == 0) {
            // Example, upright with width 100 and height 200: strokeWidth 8, cap (25,0,75,16),
            // outline (4,20,96,194), barBase 25, fillArea (9,25,91,191).
            barBase = strokeWidth + 8 * height / 100 + 1;
            fillArea = new RectF(strokeWidth + 1, barBase, width - strokeWidth - 1, height - strokeWidth - 1);
        } else {
            barBase = width - strokeWidth - 8 * width / 100 - 1;
            fillArea = new RectF(strokeWidth + 1, strokeWidth + 1, barBase, height - strokeWidth - 1 - 1);
        }

        if (rotation == 0) {
            bitmapRect = new RectF(strokeWidth, 8 * height / 100 + strokeWidth, width - strokeWidth, height - strokeWidth);
            // Shrinks the inner area to a centred square. In the same example the area
            // (8,24,92,192) has space 168 against width 84, so it is inset by 42 to (8,66,92,150),
            // an 84×84 square.
            float topSpace = ((height - strokeWidth) - (8 * height / 100 + strokeWidth));
            float base = topSpace - (width - strokeWidth - strokeWidth);
            bitmapRect.inset(0, base / 2);
        } else {
            bitmapRect = new RectF(strokeWidth, strokeWidth, width - 8 * width / 100 - strokeWidth, height - strokeWidth);
            float topSpace = ((width - strokeWidth) - (8 * width / 100 + strokeWidth));
            float base = topSpace - (height - strokeWidth - strokeWidth);
            bitmapRect.inset(base / 2, 0);
        }

        // Bounds are pinned to the constructor size.
        setBounds(0, 0, width, height);
    }

    /**
     * Fills widths, allocating it when null, with the advance of each char in [start, end), and
     * returns the largest one rounded. Char U+23F0 is excluded from the maximum. draw passes its
     * own array to get the per-glyph widths back. An empty range returns 0.
     */
    public static int maxGlyphWidth(Paint paint, CharSequence text, int start, int end, float[] widths) {
        if (widths == null) widths = new float[end - start];
        paint.getTextWidths(text, start, end, widths);
        float max = 0;
        for (int i = 0; i < widths.length; i++) {
            if (max < widths[i] && text.charAt(i + start) != '\u23F0') max = widths[i];
        }
        return Math.round(max);
    }

    /**
     * Outline mode swaps the level bar for the icon. Ring mode draws the icon on top.
     */
    public final void showCharging() {
        this.charging = true;
        this.invalidateSelf();
    }

    /**
     * Turns the progress red in both modes. In ring mode draw also removes the arc's gradient for
     * good.
     */
    public final void enableAlarm() {
        this.alarm = true;
        this.invalidateSelf();
    }

    public final void setBatteryLevel(int level) {
        // Values outside 0..100 are ignored without a redraw. For example, 150 leaves the old
        // level shown.
        if (level <= 100 && level >= 0) {
            this.level = level;
            this.invalidateSelf();
        }
    }

    /** Drawable.setLevel (the widget's and the style list's call) sets the battery level. */
    @Override
    protected final boolean onLevelChange(int level) {
        // Returns true even when the level is rejected, so Drawable.setLevel still invalidates.
        // Only 0..100 is accepted, so callers must pass percentages rather than Drawable's usual
        // 0..10000 scale.
        setBatteryLevel(level);
        return true;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Fields are copied into locals. Ring mode and outline mode share nothing in this method
        // beyond color and level.
        boolean shouldDrawCircular = this.circular;
        Bitmap charging = this.chargingIcon;
        int fillColor = this.color;

        boolean shouldShadow = this.shadow;
        int width = this.width;
        int height = this.height;

        if (shouldDrawCircular) {
            float circleX = (float) (width / 2);
            float circleY = (float) (height / 2);
            // Half the ring width is left inside so the stroke fits. With shadow the ring shrinks
            // by 5%, leaving room for the shadow offset.
            this.radius = circleX - (this.ringWidth / 2.0F);
            if (shouldShadow) {
                this.radius *= 0.95F;
            }

            RectF ringBounds = new RectF(
                    circleX - this.radius,
                    circleY - this.radius,
                    circleX + this.radius,
                    circleY + this.radius
            );

            int foreground = this.alarm ? 0xFFFF0000 : fillColor;
            Paint foregroundPaint = this.arcPaint;
            // Clearing the shader changes the shared arcPaint, so it stays cleared on later
            // frames.
            if (this.alarm) foregroundPaint.setShader(null);
            foregroundPaint.setColor(foreground);

            String titleText = this.text;
            Paint backgroundPaint = this.trackPaint;

            // With no title the ring is a full circle starting at the bottom (90°).
            if (titleText == null) {
                if (!this.ledBattery) {
                    float backgroundThickness = backgroundPaint.getStrokeWidth();
                    if (backgroundThickness > 0.0F) {
                        // Draw background ring
                        canvas.drawArc(ringBounds, 90.0F, 360.0F, false, backgroundPaint);
                    }
                    // For example level 25 gives a sweep of 90°.
                    float progressSweep = (float) this.level / 100.0F;
                    canvas.drawArc(ringBounds, 90.0F, 360.0F * progressSweep, false, foregroundPaint);
                } else {
                    RectF ledRectangle = new RectF();

                    // Sizes scale with the shorter side. For 200: inset 20, stroke 16, offset 8,
                    // and blur 10 with a minimum of 1.
                    float shortestSide = (float) Math.min(width, height);
                    float ledInsetPercent = 0.1f;
                    float ledStrokePercent = 0.08f;
                    float ledRadiusAdjust = 0.04f;
                    float shadowSizePercent = 0.05f;

                    float inset = shortestSide * ledInsetPercent;
                    float strokeWidth = shortestSide * ledStrokePercent;
                    float radiusOffset = shortestSide * ledRadiusAdjust;
                    float shadowRadius = Math.max(1f, shortestSide * shadowSizePercent);

                    ledRectangle.set(inset, inset, (float) width - inset, (float) height - inset);

                    // Stroke widths here overwrite those set in the constructor on the shared
                    // track and arc paints on each frame.
                    foregroundPaint.setStyle(Paint.Style.STROKE);

                    Paint glowPaintLocal = new Paint(Paint.ANTI_ALIAS_FLAG);
                    glowPaintLocal.setStyle(Paint.Style.STROKE);
                    glowPaintLocal.setColor(this.glowColor);
                    glowPaintLocal.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
                    backgroundPaint.setStyle(Paint.Style.STROKE);

                    Paint halfRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    halfRingPaint.setStyle(Paint.Style.STROKE);
                    halfRingPaint.setColor(this.glowColor);
                    halfRingPaint.setStrokeWidth(Math.max(1.5f, shortestSide * 0.01f));

                    foregroundPaint.setStrokeWidth(strokeWidth);
                    glowPaintLocal.setStrokeWidth(strokeWidth + 6f);
                    backgroundPaint.setStrokeWidth(strokeWidth);

                    float radius = (ledRectangle.width()) / 2f;

                    float halfStroke = strokeWidth / 2f;

                    // Two thin guide circles sit radiusOffset outside each edge of the segment
                    // stroke. With a 160-wide ledRectangle: radius 80, inner 64, outer 96.
                    float innerRadius = radius - halfStroke - radiusOffset;
                    float outerRadius = radius + halfStroke + radiusOffset;
                    canvas.drawCircle(circleX, circleY, innerRadius, halfRingPaint);
                    canvas.drawCircle(circleX, circleY, outerRadius, halfRingPaint);

                    // Ten segments of 32° placed every 36° leave 4° gaps. The first starts at the
                    // bottom.
                    int totalArcs = 10;
                    float arcSweep = 32f;
                    float angleSpacing = 360f / 10f;

                    // Rounds to the nearest segment: level 47 gives 4.7, so 5 segments lit; 44
                    // gives 4.
                    int filledArcs = (int) Math.round(this.level / 100.0 * totalArcs);

                    for (int i = 0; i < totalArcs; i++) {
                        float startAngle = 90 + i * angleSpacing;

                        if (i < filledArcs) {
                            canvas.drawArc(ledRectangle, startAngle, arcSweep, false, foregroundPaint);
                        } else {
                            canvas.drawArc(ledRectangle, startAngle, arcSweep, false, backgroundPaint);
                        }
                    }
                }
            } else {
                if (backgroundPaint.getStrokeWidth() > 0.0F) {
                    // With a title, a 330° arc starts at 105°. That leaves a 30° gap from 75° to
                    // 105°, centred at the bottom.
                    canvas.drawArc(ringBounds, 105.0F, 330.0F, false, backgroundPaint);
                }
                canvas.drawArc(ringBounds, 105.0F, 330.0F * ((float) this.level / 100.0F), false, foregroundPaint);
            }

            String levelString = CommonUtils.formatPercentLocalized(this.level);
            Rect bounds = new Rect();
            String titleString = this.text;
            int percentUniformColor = this.accentColor;
            Shader uniformShader = this.shader;
            Paint mainTextPaint = this.textPaint;

            // No title: the percentage is centred. bounds.right is the horizontal extent. The
            // baseline height - (height - h)/2 gives 125 for height 200 and text height 50.
            if (titleString == null) {
                mainTextPaint.getTextBounds(levelString, 0, levelString.length(), bounds);
                // Two passes only with shadow and a shader. Pass 0 draws a solid accent glow
                // without the shader, pass 1 draws the shaded fill without a shadow. Otherwise one
                // pass. The paint ends with the shader restored and no shadow.
                for (int pass = 0; pass < 2; ++pass) {
                    if (shouldShadow && uniformShader != null) {
                        if (pass == 0) {
                            mainTextPaint.setShader(null);
                            mainTextPaint.setShadowLayer(2.0F, 0.0F, 0.0F, percentUniformColor);
                        } else {
                            mainTextPaint.clearShadowLayer();
                            mainTextPaint.setShader(uniformShader);
                        }
                    } else if (pass == 1) {
                        break;
                    }
                    canvas.drawText(levelString, (float)((width - bounds.right) / 2), (float)(height - (height - bounds.height()) / 2), mainTextPaint);
                }
            } else {
                Rect mainBounds = new Rect();
                Rect subTextBounds = new Rect();
                Rect footerBounds = new Rect();
                Rect percentBounds = new Rect();
                String labelString = this.label;
                float labelEdge = 0.0F;
                float labelHeight = 0.0F;
                float scaleAdjust = this.textScale;
                Paint labelPaint = this.subTextPaint;

                if (labelString != null) {
                    // A label or sub-text shrinks the main text from height/4 to height/4.5,
                    // scaled by textScale.
                    mainTextPaint.setTextSize(((float) height * scaleAdjust / 4.5F));
                    if (scaleAdjust - 1.0F > 0.01F) {
                        // Lowercasing is written back to the field, so it persists and repeats
                        // harmlessly on later frames.
                        this.label = this.label.toLowerCase();
                    }
                    Rect labelBounds = new Rect();
                    labelPaint.getTextBounds(this.label, 0, this.label.length(), labelBounds);
                    labelEdge = labelPaint.measureText(this.label);
                    labelHeight = (float) labelBounds.height();
                }

                if (subText != null) {
                    mainTextPaint.setTextSize(((float) height * scaleAdjust / 4.5F));
                    if (scaleAdjust - 1.0F > 0.01F) {
                        this.subText = this.subText.toLowerCase();
                    }
                    // After the loop subTextBounds holds the bounds of the last line. Its height
                    // places the upper line.
                    StringTokenizer lines = new StringTokenizer(subText, "\n");
                    String lineBuffer;
                    while (lines.hasMoreTokens()) {
                        lineBuffer = lines.nextToken();
                        labelPaint.getTextBounds(lineBuffer, 0, lineBuffer.length(), subTextBounds);
                    }
                }

                mainTextPaint.getTextBounds(this.text, 0, this.text.length(), mainBounds);

                int currentMode = this.neonMode;
                boolean flipMode = this.flip;
                int itemSpacing = this.digitWidth;

                // Total width for centring is the narrowest glyph plus digitWidth per other glyph.
                // For example, "12 34" with cells of 40 and a narrowest glyph of 15 gives 175.
                if (flipMode) {
                    int totalLength = this.text.length();
                    float[] glyphWidths = new float[totalLength];
                    mainTextPaint.getTextWidths(this.text, glyphWidths);
                    int minGlyph = (int) glyphWidths[0];
                    for (int index = 1; index < totalLength; index++) {
                        if (glyphWidths[index] < minGlyph) {
                            minGlyph = (int) glyphWidths[index];
                        }
                    }
                    mainBounds.right = minGlyph + itemSpacing * (this.text.length() - 1);
                } else if (currentMode > 0) {
                    // Neon modes count digitWidth for every glyph after the first.
                    mainBounds.right = itemSpacing * (this.text.length() - 1);
                }

                String footerString = this.footer;
                if (footerString != null) {
                    labelPaint.getTextBounds(footerString, 0, footerString.length(), footerBounds);
                }

                labelPaint.getTextBounds(levelString, 0, levelString.length(), percentBounds);

                // Flip cards reach 20% of the text height beyond its top and baseline.
                this.flipOffset = mainBounds.height() / 5;

                int passRequirementThreshold = 2;

                for (int pass = 0; pass < passRequirementThreshold; ++pass) {
                    if (shouldShadow && uniformShader != null) {
                        if (pass == 0) {
                            mainTextPaint.setShader(null);
                            mainTextPaint.setShadowLayer(2.0F, 0.0F, 0.0F, percentUniformColor);
                        } else {
                            mainTextPaint.clearShadowLayer();
                            mainTextPaint.setShader(uniformShader);
                        }
                    } else if (pass == 1) {
                        break;
                    }

                    // The shader applies only to label and sub-text. It is cleared below, so
                    // footer and percentage use the plain sub-text color.
                    labelPaint.setShader(uniformShader);

                    // centeredX + mainBounds.right equals (width + right)/2, which is the text's
                    // right edge used for the sub-text.
                    int centeredX = (width - mainBounds.right) / 2;
                    int baseY = height - (height - mainBounds.height()) / 2;

                    if (this.label != null) {
                        // Label's right end sits 2% of the width left of the main text, vertically
                        // centred on its own height.
                        canvas.drawText(this.label, (float) centeredX - labelEdge - 0.02F * (float) width, (float) height - ((float) height - labelHeight) / 2.0F, labelPaint);
                    }

                    if (this.subText != null) {
                        StringTokenizer lines = new StringTokenizer(this.subText, "\n");
                        int lineIndex = 0;
                        int lineCount = lines.countTokens();
                        while (lines.hasMoreTokens()) {
                            String line = lines.nextToken();
                            // A single line, or the second of two, shares the main baseline. Other
                            // lines go higher, offset by the last line's height.
                            if ((lineIndex == 0 && lineCount == 1) || (lineIndex == 1 && lineCount == 2)) {
                                // Starts 4% of the width past the right edge of the centred main
                                // text.
                                canvas.drawText(line, 0.04F * (float) width + (mainBounds.right + width) / 2, (float) height - (height - mainBounds.height()) / 2, labelPaint);
                            } else {
                                canvas.drawText(line, 0.04F * (float) width + (mainBounds.right + width) / 2, (float) (height / 2 - (mainBounds.height() / 2 - subTextBounds.height()) / 2), labelPaint);
                            }
                            ++lineIndex;
                        }
                    }

                    labelPaint.setShader(null);

                    // Per-glyph layout: digits go into fixed cells of itemSpacing, other glyphs
                    // advance by their own width.
                    if (flipMode || currentMode > 0) {
                        float[] glyphWidths = new float[this.text.length()];
                        maxGlyphWidth(mainTextPaint, this.text, 0, this.text.length(), glyphWidths);
                        int x = (width - mainBounds.right) / 2;
                        for (int index = 0; index < this.text.length(); ++index) {
                            if (Character.isDigit(this.text.charAt(index))) {
                                // Digits are drawn in groups of at most two
                                int nextIndex = index + 1;
                                // A lone digit, whether last or followed by a non-digit, forms a
                                // group of one.
                                if (nextIndex >= this.text.length() || !Character.isDigit(this.text.charAt(nextIndex))) {
                                    nextIndex = index;
                                }

                                if (flipMode) {
                                    float[] chunkWidths = new float[nextIndex - index + 1];
                                    maxGlyphWidth(mainTextPaint, this.text, index, nextIndex + 1, chunkWidths);
                                    // Corner radius of the card bands is 1/15 of the text size and
                                    // the divider is 1/40. For size 60: radius 4, divider 1.
                                    int flipBandGap = (int) mainTextPaint.getTextSize() / 15;
                                    int flipLineThickness = (int) mainTextPaint.getTextSize() / 40;
                                    // addRoundRect takes x/y radius pairs for the top-left,
                                    // top-right, bottom-right and bottom-left corners, so the top
                                    // band rounds only its top and the bottom band only its
                                    // bottom.
                                    float[] topBandRadii = new float[] {
                                            flipBandGap, flipBandGap,
                                            flipBandGap, flipBandGap,
                                            0, 0,
                                            0, 0
                                    };
                                    float[] bottomBandRadii = new float[] {
                                            0, 0,
                                            0, 0,
                                            flipBandGap, flipBandGap,
                                            flipBandGap, flipBandGap
                                    };
                                    // The shader is removed for the bands, restored for the
                                    // digits, removed again for the divider and restored at the
                                    // end.
                                    Shader preservedShader = mainTextPaint.getShader();
                                    mainTextPaint.setShader(null);
                                    // A black accent gives a dark grey top band and a white accent
                                    // a light grey one.
                                    if (percentUniformColor == 0xFF000000) {
                                        mainTextPaint.setColor(0xC0444444);
                                    } else if (percentUniformColor == 0xFFFFFFFF) {
                                        mainTextPaint.setColor(0xC0E0E0E0);
                                    }
                                    Path topBandPath = new Path();
                                    float topBandLeft = (float) x;
                                    // The top band runs from flipOffset above the text top,
                                    // clamped at 0, down to mid-height. Its width covers every
                                    // cell in the group.
                                    float topBandTop = (float) Math.max(0, baseY - mainBounds.height() - this.flipOffset);
                                    float topBandRight = (float) x + (float) itemSpacing * (nextIndex - index + 1);
                                    float topBandBottom = (float) baseY - (float) mainBounds.height() / 2.0F;
                                    RectF topBandRect = new RectF(topBandLeft, topBandTop, topBandRight, topBandBottom);
                                    topBandPath.addRoundRect(topBandRect, topBandRadii, Path.Direction.CW);
                                    canvas.drawPath(topBandPath, mainTextPaint);
                                    // The bottom band uses the accent at alpha mask 0xC0. A black
                                    // accent uses a darker grey instead.
                                    if (percentUniformColor == 0xFF000000) {
                                        mainTextPaint.setColor(0xC0202020);
                                    } else {
                                        mainTextPaint.setColor(percentUniformColor & 0xC0FFFFFF);
                                    }
                                    Path bottomBandPath = new Path();
                                    float bottomBandLeft = (float) x;
                                    float bottomBandTop = (float) baseY - (float) mainBounds.height() / 2.0F;
                                    float bottomBandRight = (float) x + (float) itemSpacing * (nextIndex - index + 1);
                                    float bottomBandBottom = (float) baseY + (float) this.flipOffset;
                                    RectF bottomBandRect = new RectF(bottomBandLeft, bottomBandTop, bottomBandRight, bottomBandBottom);
                                    bottomBandPath.addRoundRect(bottomBandRect, bottomBandRadii, Path.Direction.CW);
                                    canvas.drawPath(bottomBandPath, mainTextPaint);
                                    mainTextPaint.setShader(preservedShader);
                                    mainTextPaint.setColor(textColor);
                                    for (int glyphPos = index; glyphPos < nextIndex + 1; ++glyphPos) {
                                        // Each digit is placed within its own itemSpacing cell by
                                        // StringUtils.centerInCell, using its measured width.
                                        canvas.drawText((CharSequence) this.text, glyphPos, glyphPos + 1, StringUtils.centerInCell(itemSpacing, chunkWidths[glyphPos - index], 2.0F, (float) x + 0.0F + (glyphPos - index) * itemSpacing), (float) baseY, mainTextPaint);
                                    }
                                    mainTextPaint.setShader(null);
                                    mainTextPaint.setColor(0xFF888888);
                                    mainTextPaint.setStrokeWidth(flipLineThickness);
                                    // Divider line across the group at mid-height, where the two
                                    // bands meet.
                                    canvas.drawLine((float) x, (float) baseY - (float) mainBounds.height() / 2.0F, (float) x + (float) itemSpacing * (nextIndex - index + 1), (float) baseY - (float) mainBounds.height() / 2.0F, mainTextPaint);
                                    mainTextPaint.setShader(preservedShader);
                                    mainTextPaint.setColor(textColor);
                                } else {
                                    float[] digitWidths = new float[10];
                                    // Widest digit at the current text size; it is the cell width
                                    // for mode 3 and for the sprite rectangles.
                                    int digitAdvance = maxGlyphWidth(mainTextPaint, "0123456789", 0, 10, digitWidths);
                                    if (currentMode == 3) {
                                        mainTextPaint.setAntiAlias(true);
                                        // Mode 3 draws a stroked outline 1/40 of the text size
                                        // over a blurred copy 1/15 thick at alpha 0xCB. The main
                                        // paint is left in STROKE style afterwards.
                                        mainTextPaint.setStrokeWidth(mainTextPaint.getTextSize() / 40.0f);
                                        mainTextPaint.setStyle(Paint.Style.STROKE);
                                        Paint fillPaintLocal = new Paint(mainTextPaint);
                                        fillPaintLocal.setAntiAlias(true);
                                        fillPaintLocal.setColor((mainTextPaint.getColor() & 0x00FFFFFF) | 0xCB000000);
                                        fillPaintLocal.setMaskFilter(new BlurMaskFilter(mainTextPaint.getTextSize() / 20.0f, BlurMaskFilter.Blur.NORMAL));
                                        fillPaintLocal.setStrokeWidth(mainTextPaint.getTextSize() / 15.0f);
                                        fillPaintLocal.setStyle(Paint.Style.STROKE);
                                        for (int glyphPos = index; glyphPos < nextIndex + 1; ++glyphPos) {
                                            // Centres the glyph in its cell. For example, advance
                                            // 40 and glyph 30 give an offset of 5.
                                            float offset = (float) (digitAdvance - glyphWidths[glyphPos]) / 2.0F;
                                            canvas.drawText((CharSequence) this.text, glyphPos, glyphPos + 1, (float)x + (float)digitAdvance * (glyphPos - index) + offset, (float)baseY, fillPaintLocal);
                                            canvas.drawText((CharSequence) this.text, glyphPos, glyphPos + 1, (float)x + (float)digitAdvance * (glyphPos - index) + offset, (float)baseY, mainTextPaint);
                                        }
                                    } else {
                                        float glyphLeft = (float) x;
                                        for (int glyphPos = index; glyphPos < nextIndex + 1; ++glyphPos) {
                                            int glyph = this.text.charAt(glyphPos);
                                            int codeIndex;
                                            // The target spans from one text height above the
                                            // baseline to 10% below it. glyphLeft is read for left
                                            // and then advanced inside the constructor, so cells
                                            // touch.
                                            Rect destinationRect = new Rect((int) glyphLeft, (int) ((float) baseY - (float) mainBounds.height() * 1.0F), (int) (glyphLeft += (float) digitAdvance), (int) ((float) mainBounds.height() * 0.1F + (float) baseY));
                                            if (currentMode == 1) {
                                                // Sprite strip holds '1'..'9' followed by '0'
                                                if (glyph < 49 || glyph > 57) {
                                                    if (glyph != 48) continue;
                                                    glyph = 9;
                                                } else {
                                                    glyph -= 49;
                                                }
                                                codeIndex = glyph * 132;
                                                Rect sourceRect = new Rect(codeIndex + 15, 15, codeIndex + 140, 150);
                                                canvas.drawBitmap(DigitSpan.neonBitmap, sourceRect, destinationRect, mainTextPaint);
                                            } else if (currentMode == 2) {
                                                int rowIndex = 0;
                                                // '1'–'3' use row 0 with columns 1–3 and '4'–'7' row
                                                // 1 with columns 0–3. Row 2 holds '8' and '9' at
                                                // columns 0 and 1, '.' and ':' at 2, and '0' at 3.
                                                // For example '5' gives source (222,317,347,567).
                                                if (glyph >= 49 && glyph <= 51) {
                                                    rowIndex = 0;
                                                    codeIndex = glyph - 48;
                                                } else if (glyph >= 52 && glyph <= 55) {
                                                    rowIndex = 1;
                                                    codeIndex = glyph - 52;
                                                } else {
                                                    if (glyph != 56 && glyph != 57 && glyph != 46 && glyph != 58 && glyph != 48) continue;
                                                    rowIndex = 2;
                                                    if (glyph == 48) {
                                                        codeIndex = 3;
                                                    } else if (glyph == 46 || glyph == 58) {
                                                        codeIndex = 2;
                                                    } else {
                                                        codeIndex = glyph - 56;
                                                    }
                                                }
                                                Rect sourceRect = new Rect(codeIndex * 222, rowIndex * 317, codeIndex * 222 + 125, rowIndex * 317 + 250);
                                                canvas.drawBitmap(DigitSpan.nixieBitmap, sourceRect, destinationRect, mainTextPaint);
                                            }
                                        }
                                    }
                                }
                                // Moves x past every cell of the group and sets index to its last
                                // digit, so the loop's increment steps past it.
                                x += itemSpacing * (nextIndex + 1 - index);
                                index = nextIndex;
                            } else {
                                // Non-digits, such as the spaces setLabels puts in for flip mode,
                                // are drawn at their own advance on the common baseline.
                                canvas.drawText(this.text, index, index + 1, (float) x, (float) ((height - (height - mainBounds.height()) / 2)), mainTextPaint);
                                x = (int) ((float) x + glyphWidths[index]);
                            }
                        }
                    } else {
                        canvas.drawText(this.text, (float) centeredX, (float) baseY, mainTextPaint);
                    }

                    if (this.footer != null) {
                        // Footer is centred horizontally near a quarter of the height.
                        canvas.drawText(this.footer, (float) ((width - footerBounds.right) / 2), (float) height * 0.25F + footerBounds.height() / 2, labelPaint);
                    }
                    // Percentage sits at the bottom, raised a further 2.5% of the height when
                    // shadow is on.
                    float percentY = (float) height - (float) percentBounds.height() * 0.1F;

                    if (shouldShadow) {
                        percentY -= 0.025F * (float) height;
                    }
                    canvas.drawText(levelString, (float) ((width - percentBounds.right) / 2), percentY, labelPaint);
                }
            }

            if (this.charging) {
                RectF destinationRect;
                if (this.footer != null) {
                    // Icon spans 0.3–0.4 of the centre's x-coordinate. With a footer it sits below
                    // the centre, otherwise above it. Without a footer, width and height 200 give
                    // (80,30,120,70).
                    destinationRect = new RectF(circleX * 0.85F, circleY * 1.4F, circleX * 1.15F, circleY * 1.7F);
                } else {
                    destinationRect = new RectF(circleX * 0.8F, circleY * 0.3F, circleX * 1.2F, circleY * 0.7F);
                }
                canvas.drawBitmap(charging, null, destinationRect, null);
            }
        } else {
            canvas.translate(0.0F, 0.0F);

            // Shadow blur and offset are 0.5% of the larger side. They are set on the paints each
            // frame only when shadow is on.
            float shadowSize = Math.max(height, width) / 200.0F;
            Paint fillPaintLocal = this.fillPaint;

            if (shouldShadow) {
                fillPaintLocal.setShadowLayer(
                        shadowSize,
                        shadowSize,
                        shadowSize,
                        shadowColor
                );
            }

            canvas.drawRoundRect(fillRect, radius, radius, fillPaintLocal);

            shadowSize = Math.max(height, width) / 200.0F;
            Paint strokePaintLocal = this.strokePaint;

            if (shouldShadow) {
                strokePaintLocal.setShadowLayer(
                        shadowSize,
                        shadowSize,
                        shadowSize,
                        shadowColor
                );
            }

            // Stroke width is applied at draw time from the value computed in the constructor.
            strokePaintLocal.setStrokeWidth(strokeWidth);

            canvas.drawRoundRect(strokeRect, radius, radius, strokePaintLocal);

            // The bar is drawn only when not charging; a charging battery shows the icon instead.
            if (!this.charging) {
                int fillLevel = this.level;
                int displayColor = this.alarm ? 0xFFFF0000 : fillColor;
                Paint overlayPaintLocal = this.overlayPaint;

                overlayPaintLocal.setColor(displayColor);

                if (rotation == 0) {
                    // The moving edge is recomputed from fixed values each frame, so updating
                    // fillArea in place is repeatable. For example, barBase 25, bottom 191 and
                    // level 40 give top 25 + 166×60/100 = 124.6.
                    fillArea.top = (fillArea.bottom - barBase) * (100 - fillLevel) / 100.0F + barBase;
                } else {
                    // Rotated: the right edge moves from left toward barBase as the level rises.
                    fillArea.right = barBase - (barBase - fillArea.left) * (100 - fillLevel) / 100.0F;
                }

                canvas.drawRect(fillArea, overlayPaintLocal);
            } else if (charging != null) {
                canvas.drawBitmap(charging, null, bitmapRect, null);
            }

            canvas.translate(0.0F, 0.0F);
        }
    }

    /**
     * Flip mode turns ':' and '.' into spaces, which become plain gaps between card groups, so
     * label must be non-null there. No invalidateSelf here; the change appears on the next redraw.
     */
    public final void setLabels(String label, String version, String count) {
        if (flip) {
            this.text = label.replace(":", " ").replace(".", " ");
        } else {
            this.text = label;
        }

        this.label = version;
        this.subText = count;
    }

    @Override
    public final int getOpacity() {
        // Always reports TRANSLUCENT, whatever the colors.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        // Alpha reaches only the three outline-mode paints; ring paints and the charging bitmap
        // ignore it.
        this.fillPaint.setAlpha(alpha);
        this.strokePaint.setAlpha(alpha);
        this.overlayPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        // Like setAlpha, the filter reaches only the outline-mode paints.
        this.fillPaint.setColorFilter(cf);
        this.strokePaint.setColorFilter(cf);
        this.overlayPaint.setColorFilter(cf);
    }
}

/*
 * Renders one or more lines of text, plus an optional subtitle, as a Drawable with effects chosen
 * by an fx string: drop shadow or stroke outline, split-flap cards, neon strokes or bitmap digits,
 * and bold/light or stroked halves. Each constructor measures the text once with the shared Paint
 * and stores the sizes, padding and mode flags, then sets the bounds and intrinsic size. The
 * second constructor sets richLayout, and draw then takes its per-character cell path; otherwise
 * draw uses the simpler aligned-lines path. draw reads only those stored fields and changes the
 * Paint's size, shader, typeface, style and shadow as it goes, resetting most of them afterwards.
 * setScale, updatePadding and shiftRight change the bounds after construction, and the neon
 * bitmaps are cached in static DigitSpan fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.oblavel.lockscreen.R;

import java.util.StringTokenizer;

public final class OutlinedTextDrawable extends Drawable {
    /**
     * Tallest glyph-bounds height among the measured lines; draw spaces rows lineHeight *
     * lineSpacing apart.
     */
    public int lineHeight;
    /**
     * Set true only at the very end of the subtitle constructor; draw uses it to choose between
     * the two layouts.
     */
    public boolean richLayout;
    /**
     * Fixed true by the first constructor, taken from runA by the second; when set, draw puts
     * subtitle lines beside the text on the left and right instead of in one column.
     */
    public final boolean stackedSubtitle;
    public final boolean subtitleFirst;
    /**
     * 0 means no effect, 1 is a shadow pass, and 2 (only for an exact "OUTLINE" fx in the subtitle
     * constructor) is a stroke drawn under the fill.
     */
    public byte outlineMode;
    /**
     * 1 draws the first half of a line in boldTypeface and the second in lightTypeface; 2 strokes
     * the second half with a glow.
     */
    public byte splitMode;
    public Typeface boldTypeface;
    public Typeface lightTypeface;
    public int subtitleLines;
    /**
     * Vertical gradient from color to color2 over the bounds height, created only when color2 is
     * nonzero; shadow passes clear it and then put it back.
     */
    public LinearGradient gradient;
    /**
     * Extra height, 20% of lineHeight, that flip cards reach above the glyph top and below the
     * baseline.
     */
    public int flipPadding;
    public int leftPadding;
    public boolean flip;
    public byte neonMode;
    public byte routeMode;
    public boolean withClock;
    public Typeface symbolTypeface;
    public float symbolWidth;
    /**
     * Multiplier applied by draw to the cell width of spaces in per-character layouts; setScale
     * sets it and shrinks textWidth to match.
     */
    public float spaceScale;
    /**
     * Only checked for null in the simple layout; any non-null value stops right alignment there.
     */
    public String align;
    public int intrinsicWidth;
    public int intrinsicHeight;
    public final String text;
    public final float textSize;
    public final int color;
    public float lineSpacing;
    public final Paint paint;
    public boolean rotate;
    public final int shadowColor;
    public final int lineCount;
    /**
     * Text size of the simple layout, shrunk when there are several lines.
     */
    public float baseTextSize;
    public int textWidth;
    public String subtitle;
    public int subtitleWidth;
    public int subtitleSpacing;
    /**
     * Per-character advances of text, newline positions included; draw reads them through a
     * running index that moves from line to line.
     */
    public float[] charWidths;
    /**
     * Width of one fixed cell: the widest measured character, or the widest digit in flip and neon
     * modes.
     */
    public int digitWidth;

    /**
     * Builds the simple layout: one effect chosen by an exact fx match, a base size that shrinks
     * with the line count, and bounds with side padding. richLayout stays false, so draw takes its
     * aligned-lines branch.
     */
    public OutlinedTextDrawable(Context context, String str, Typeface font, String fx, int color, int color2, float size, float linespacing, boolean rotate) {
        lineHeight = 0;
        richLayout = false;
        stackedSubtitle = true;
        subtitleFirst = false;
        outlineMode = 0;
        splitMode = 0;
        boldTypeface = null;
        lightTypeface = null;
        subtitleLines = 0;
        gradient = null;
        flipPadding = 0;
        leftPadding = 0;
        flip = false;
        neonMode = 0;
        routeMode = 0;
        withClock = false;
        symbolTypeface = null;
        symbolWidth = 0;

        spaceScale = 1;

        align = null;

        intrinsicWidth = 0;
        intrinsicHeight = 0;

        text = str;
        textSize = size;
        this.color = color;

        // Records which neon image the effect needs; only values 1 and 2 lead to a bitmap decode
        // below.
        int mShader = 0;
        if ("outline".equals(fx)) {
            outlineMode = 1;
        } else if ("flip".equals(fx)) {
            flip = true;
        } else if ("neon".equals(fx)) {
            neonMode = 1;
            mShader = 1;
        } else if ("neon2".equals(fx)) {
            neonMode = 2;
            mShader = 2;
        } else if ("neon3".equals(fx)) {
            neonMode = 3;
            mShader = 3;
        } else if ("neon4".equals(fx)) {
            neonMode = 4;
            mShader = 4;
        }
        // Bitmaps are cached in static DigitSpan fields, so each is decoded at most once, when
        // first needed and still null; neon3 and neon4 need none.
        if (mShader == 1 && DigitSpan.GREENS == null) {
            DigitSpan.GREENS = BitmapFactory.decodeResource(context.getResources(), R.drawable.neon);
        } else if (mShader == 2 && DigitSpan.SEGMENTS_OFFSET == null) {
            DigitSpan.SEGMENTS_OFFSET = BitmapFactory.decodeResource(context.getResources(), R.drawable.nixie);
        }

        // Checked apart from the chain above, but because the match is exact, "route" never
        // combines with another effect here.
        if ("route".equals(fx)) {
            routeMode = 1;
        }

        lineSpacing = linespacing;

        paint = new Paint();

        this.rotate = rotate;
        shadowColor = (Integer) FontCache.contrastColors(color, color2).second;
        paint.setTypeface(font);
        paint.setAntiAlias(true);

        // StringTokenizer skips empty tokens, so blank lines are not counted, and an empty string
        // gives a lineCount of 0.
        StringTokenizer st = new StringTokenizer(str, "\n");

        lineCount = st.countTokens();
        if (lineCount == 1) {
            baseTextSize = size;
        } else {
            // Several lines share 90% of the requested size; for example size 90 with 3 lines
            // gives 90 * 0.9 / 3 = 27.
            baseTextSize = size * 0.9f / lineCount;
        }

        paint.setTextSize(baseTextSize);
        Rect bounds;
        int height = 0;
        int bottom = 0;


        int width = 0;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            bounds = new Rect();
            paint.getTextBounds(token, 0, token.length(), bounds);
            // Takes bounds.right as well as the width, so a glyph with a positive left bearing is
            // still measured out to its right edge.
            width = Math.max(width, Math.max(bounds.width(), bounds.right));
            height = Math.max(height, bounds.height());
            // Only the last line's bottom (its descent below the baseline) survives the loop and
            // adds to the height.
            bottom = bounds.bottom;
        }

        lineHeight = height;
        textWidth = width;

        // Side padding is 20% of the total line height on each side; for example lineHeight 40
        // with 2 lines gives pad 16, so the width grows by 32.
        int pad = (int) (lineHeight * lineCount * 0.2f);
        intrinsicWidth = width + pad + pad;
        // For example a descent of 10, lineHeight 40, 2 lines and spacing 1.2 give 10 + 96 = 106.
        intrinsicHeight = Math.abs(bottom) + (int) (lineHeight * lineCount * linespacing);

        // Bounds are set before the gradient below because the gradient spans
        // getBounds().height().
        setBounds(0, 0, intrinsicWidth, intrinsicHeight);

        // A color2 of 0 means no gradient; a nonzero one replaces the flat color with a
        // top-to-bottom shader on the shared paint.
        if (color2 != 0) {
            gradient = new LinearGradient(0, 0, 0, getBounds().height(), color, color2, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }
    }

    /**
     * Builds the rich layout used with a subtitle: runA becomes stackedSubtitle and runB becomes
     * subtitleFirst. It parses fx by substring, measures subtitle and main text, fixes digitWidth
     * and textWidth, and sets bounds wide enough for text, subtitle and margins.
     */
    public OutlinedTextDrawable(Context context, String str, String subtitle, Typeface font, String fx, int color, int color2, float size, float linespacing, boolean runA, boolean runB) {
        lineHeight = 0;
        richLayout = false;
        outlineMode = 0;
        splitMode = 0;
        boldTypeface = null;
        lightTypeface = null;
        subtitleLines = 0;
        gradient = null;
        flipPadding = 0;
        leftPadding = 0;
        flip = false;
        neonMode = 0;
        routeMode = 0;
        withClock = false;
        symbolTypeface = null;
        symbolWidth = 0;

        spaceScale = 1;

        align = null;

        intrinsicWidth = 0;
        intrinsicHeight = 0;

        stackedSubtitle = runA;
        subtitleFirst = runB;
        textSize = size;
        this.color = color;
        lineSpacing = linespacing;

        shadowColor = (Integer) FontCache.contrastColors(color, color2).second;

        int mShader = 0;
        boolean replaceColon = false;
        // The order matters: contains() is case-sensitive, so "OUTLINE" is only caught by the
        // exact test, and "neon4" through "neon2" are tested before plain "neon", which would also
        // match them.
        if ("OUTLINE".equals(fx)) {
            outlineMode = 2;
        } else if (fx.contains("outline")) {
            outlineMode = 1;
        } else if (fx.contains("flip")) {
            flip = true;
            replaceColon = true;
        } else if (fx.contains("neon4")) {
            neonMode = 4;
            mShader = 4;
        } else if (fx.contains("neon3")) {
            neonMode = 3;
            mShader = 3;
        } else if (fx.contains("neon2")) {
            neonMode = 2;
            mShader = 2;
        } else if (fx.contains("neon")) {
            neonMode = 1;
            mShader = 1;
        }
        // Same lazy static bitmap cache as the other constructor, filled only for neon and neon2.
        if (mShader == 1 && DigitSpan.GREENS == null) {
            DigitSpan.GREENS = BitmapFactory.decodeResource(context.getResources(), R.drawable.neon);
        } else if (mShader == 2 && DigitSpan.SEGMENTS_OFFSET == null) {
            DigitSpan.SEGMENTS_OFFSET = BitmapFactory.decodeResource(context.getResources(), R.drawable.nixie);
        }

        // "route2" is tested first because it also contains "route".
        if (fx.contains("route2")) {
            routeMode = 2;
        } else if (fx.contains("route")) {
            routeMode = 1;
        }

        // Whatever follows the last '.' in fx names the extra font; for example fx "bold.x" gives
        // "x", looked up at weights 700 and 100.
        if (fx.contains("bold.")) {
            String extraFont = "";
            int dest = fx.lastIndexOf(".");

            if (dest >= 0) {
                extraFont = fx.substring(dest + 1);
            }
            splitMode = 1;
            boldTypeface = FontCache.getInstance(context.getApplicationContext()).getTypeface(700, extraFont, true);
            lightTypeface = FontCache.getInstance(context.getApplicationContext()).getTypeface(100, extraFont, true);
        } else if (fx.contains("thinline")) {
            splitMode = 2;
        }

        this.subtitle = subtitle;
        // A multi-line subtitle containing "M" tightens the row pitch by 0.15.
        if (subtitle != null && subtitle.indexOf("\n") >= 0 && subtitle.indexOf("M") >= 0) {
            lineSpacing -= 0.15f;
        }

        // flip mode shows the separator as a gap between the digit cards
        if (replaceColon) {
            text = str.replace(":", " ");
        } else {
            text = str;
        }

        paint = new Paint();
        paint.setTypeface(font);
        paint.setAntiAlias(true);

        // Tokenizes text after any colon replacement, so flip lines are measured with spaces where
        // colons were.
        StringTokenizer st = new StringTokenizer(text, "\n");
        lineCount = st.countTokens();

        if (subtitle != null) {
            int index = 0;
            StringTokenizer st2 = new StringTokenizer(subtitle, "\n");
            subtitleLines = st2.countTokens();
            while (st2.hasMoreTokens()) {
                int width;
                // Stacked subtitle lines get size/3, then size/2, by index; side subtitles use 0.8
                // for route mode, otherwise 1/2 for one line and 1/2.5 for more. draw must set the
                // same sizes or the measured widths will not match.
                if (runA) {
                    paint.setTextSize(size / (3 - index));
                } else {
                    if (routeMode == 1) {
                        paint.setTextSize(size * 0.8f);
                    } else {
                        if (subtitleLines == 1) {
                            paint.setTextSize(size / 2);
                        } else {
                            paint.setTextSize(size / 2.5f);
                        }
                    }
                }
                String token = st2.nextToken();
                width = (int) paint.measureText(token);
                // A two-digit token, or a three-character one ending in two digits, is measured as
                // two widest-digit cells plus one space. For example a widest digit of 20 and a
                // space of 8 give 48, so the width does not change as the digits change.
                if (token.length() == 2 && Character.isDigit(token.charAt(0)) && Character.isDigit(token.charAt(1))) {
                    float widths[] = new float[11];
                    int maxDigit = measureMaxWidth(paint, " 0123456789", 0, 11, widths);
                    width = maxDigit * 2 + (int) widths[0];
                } else if (token.length() == 3 && Character.isDigit(token.charAt(1)) && Character.isDigit(token.charAt(2))) {
                    float widths[] = new float[11];
                    int maxDigit = measureMaxWidth(paint, " 0123456789", 0, 11, widths);
                    width = maxDigit * 2 + (int) widths[0];
                }
                subtitleWidth = Math.max(subtitleWidth, width);
                index++;
            }
        }
        // Taken at whatever size the paint has now, the last subtitle size when there is a
        // subtitle; the stacked layout uses it to place the first subtitle line.
        subtitleSpacing = (int) paint.getFontSpacing();

        // Main text is measured at the full size from here on; charWidths gets one slot per
        // character, newlines included.
        paint.setTextSize(size);
        charWidths = new float[text.length()];
        float secondHalf[] = new float[text.length()];
        // Split layout: the whole string is measured in the bold face, then the second half again
        // in the light face. secondHalf receives those widths from index 0, and text.length()/2 of
        // them are copied over the back half of charWidths.
        if (splitMode > 0) {
            Rect half = new Rect();
            if (splitMode == 1) {
                paint.setTypeface(boldTypeface);
            }
            String blocks[] = text.split("\n");
            digitWidth = measureMaxWidth(paint, text, 0, text.length(), charWidths);
            paint.getTextBounds(text, 0, text.length() / 2, half);
            if (splitMode == 1) {
                paint.setTypeface(lightTypeface);
            }
            measureMaxWidth(paint, text, text.length() / 2, text.length(), secondHalf);
            for (int x = 0; x < text.length() / 2; x++) {
                charWidths[text.length() / 2 + x] = secondHalf[x];
            }


            // The height of the first half's bounds can raise lineHeight; splitMode 2 then sets a
            // thin stroke width of lineHeight/80 for the stroked half.
            lineHeight = Math.max(lineHeight, half.height());
            if (splitMode == 2) {
                paint.setStrokeWidth(lineHeight / 80f);
            }

            // Two lines use fixed cells for the first line's characters; otherwise characters are
            // summed (non-space characters count a full digit cell in flip, neon and neon2), then
            // a quarter cell is added for the gap draw puts between the halves.
            if (lineCount == 2) {
                textWidth = blocks[0].length() * digitWidth;
            } else {
                textWidth = 0;
                for (int x = 0; x < blocks[0].length(); x++) {
                    if ((flip || neonMode == 1 || neonMode == 2) && blocks[0].charAt(x) != ' ') {
                        textWidth += digitWidth;
                    } else {
                        textWidth = (int) (textWidth + charWidths[x]);
                    }
                }
                textWidth = (int) (digitWidth * 0.25f + textWidth);
            }
            paint.setTypeface(font);
        } else {
            if (str.indexOf("\u23f0") >= 0) {
                withClock = true;
                symbolTypeface = FontCache.getInstance(context).getTypefaceByName("Symbol");
                float temp[] = new float[1];

                paint.setTypeface(symbolTypeface);
                paint.getTextWidths("\ue950", 0, 1, temp);
                paint.setTypeface(font);
                symbolWidth = temp[0];
            }


            digitWidth = measureMaxWidth(paint, text.replace("\u23f0", " "), 0, text.length(), charWidths);
            // Flip and neon modes use the widest digit as the cell (with 'W' also considered in
            // route mode 1); route2 widens it by 20%, so 40 becomes 48.
            if (flip || neonMode > 0) {
                if (routeMode == 1) {
                    digitWidth = measureMaxWidth(paint, "0123456789W", 0, 11, null);
                } else {
                    digitWidth = measureMaxWidth(paint, "0123456789", 0, 10, null);
                    if (routeMode == 2) {
                        digitWidth *= 1.2f;
                    }
                }
            }
        }

        Rect bounds = new Rect();
        Rect digit = new Rect();
        // Makes sure lineHeight is at least the full digit height, even for lines without tall
        // glyphs.
        paint.getTextBounds("0123456789", 0, 10, digit);
        lineHeight = Math.max(lineHeight, digit.height());
        int index = 0;

        while (st.hasMoreTokens()) {
            String str2 = st.nextToken();

            // Lines with the clock are measured from index 1, skipping the character at position
            // 0, and symbolWidth is added in its place; draw skips the same first character with
            // substring(1).
            if (str2.indexOf("\u23f0") >= 0) {
                paint.getTextBounds(str2, 1, str2.length(), bounds);
                bounds.right += symbolWidth;
            } else {
                paint.getTextBounds(str2, 0, str2.length(), bounds);
            }

            int width;
            // A single plain line uses its bounds. Otherwise the width is summed by cells: digits
            // (all characters in route mode) take digitWidth, the rest their own charWidths. For
            // example "12:30" with digitWidth 40 and ':' 15 gives 175.
            if (lineCount <= 1 && !flip && (neonMode <= 0 || neonMode == 3)) {
                width = Math.max(bounds.right, bounds.width());
            } else {
                int sum = 0;
                for (int x = 0; x < str2.length(); x++) {
                    if (routeMode <= 0 && !Character.isDigit(str2.charAt(x))) {
                        sum = (int) (sum + charWidths[index + x]);
                    } else {
                        sum += digitWidth;
                    }
                }
                width = Math.max(0, sum);
            }

            // index is the offset into charWidths where the next line's characters start;
            // StringUtil.advance computes it from this line, the same way draw does.
            index = StringUtil.advance(1, index, str2);
            this.lineHeight = Math.max(this.lineHeight, bounds.height());
            // In split mode textWidth keeps the value computed in the split branch above.
            if (this.splitMode == 0) {
                this.textWidth = Math.max(this.textWidth, width);
            }
        }
        int height = lineHeight;
        flipPadding = (int) (height * 0.2f);
        leftPadding = 15;

        if (flip) {
            // Flip cards get 20% more row pitch, applied before intrinsicHeight is computed so the
            // height includes it.
            lineSpacing *= 1.2f;
        }
        int width;
        // When the subtitle leads, or is stacked over several lines, the width from
        // StringUtils.sum counts subtitleWidth on both sides. Otherwise it is text plus subtitle
        // plus two 15-pixel margins; for example 200 + 15 + 60 + 15 = 290.
        if (runB || (runA && subtitleLines > 1)) {
            width = StringUtils.sum(15 + subtitleWidth, textWidth, subtitleWidth, 15);
            intrinsicWidth = width;
        } else {
            width = textWidth + 15 + subtitleWidth + 15;
            intrinsicWidth = width;
        }

        // bounds still holds the last line's measurement, so its bottom adds the descent; for
        // example height 50, 1 line, spacing 1.2 and bottom 12 give 72.
        intrinsicHeight = (int) (height * lineCount * lineSpacing + bounds.bottom);

        setBounds(0, 0, width, intrinsicHeight);

        if (color2 != 0) {
            gradient = new LinearGradient(0, 0, 0, getBounds().height(), color, color2, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }
        // Set last so draw only takes the rich branch once every field above has been computed.
        richLayout = true;
    }

    public static int measureMaxWidth(Paint paint, CharSequence text, int start, int end, float[] arr) {
        float max = 0;
        if (arr == null) {
            arr = new float[end - start];
        }
        paint.getTextWidths(text, start, end, arr);
        int x;
        for (x = 0; x < arr.length; x++) {
            if (max < arr[x]) {
                if (!(text.charAt(x + start) == '\u23f0' || text.charAt(x + start) == '\n')) {
                    max = arr[x];
                }
            }
        }
        return Math.round(max);
    }

    /**
     * Moves the content right by widening the left margin and the bounds by the same amount, so
     * nothing is clipped; intrinsicWidth keeps the constructor's value.
     */
    public void shiftRight(int pad) {
        leftPadding += pad;

        Rect bounds = getBounds();
        bounds.right = pad + bounds.right;
        setBounds(bounds);
    }

    /**
     * Only the first character is examined: true when its code is from 1424 to 1791 inclusive
     * (U+0590 to U+06FF), false for null or empty text.
     */
    public static boolean isRtl(String text) {
        char initial;
        return !TextUtils.isEmpty(text)
                && ((initial = text.charAt(0)) >= 1424) && (initial <= 1791);
    }

    // Draws the characters as split-flap cards: upper half, lower half and a dividing line.
    public void drawOutline(Canvas canvas, String text, int start, int end, float x, int baseline, Paint paint, int height) {
        // Each character gets a digitWidth cell; widths holds the real glyph advances, used to
        // place each glyph inside its cell.
        int len = end - start;
        float widths[] = new float[len];
        measureMaxWidth(paint, text, start, end, widths);
        Path path;
        // Corner radius is textSize/15 (90 gives 6) and the divider stroke is height/75. Each
        // radius array holds x/y pairs clockwise from the top-left, so the upper card rounds only
        // its top corners and the lower card only its bottom ones.
        int pad = (int) paint.getTextSize() / 15;
        int pad2 = height / 75;
        float radius[] = {pad, pad, pad, pad, 0, 0, 0, 0};
        float radius2[] = {0, 0, 0, 0, pad, pad, pad, pad};
        // The shader is removed so the cards fill with a flat color, and it is restored before the
        // digits are drawn.
        Shader shader = paint.getShader();
        paint.setShader(null);
        // Outside route mode 1, black or white shadow colors pick a translucent grey for the upper
        // card; any other shadow color leaves the paint's current color.
        if (routeMode != 1) {
            if (shadowColor == Color.BLACK) {
                paint.setColor(0xc0444444);
            } else if (shadowColor == Color.WHITE) {
                paint.setColor(0xc0e0e0e0);
            }
        }

        path = new Path();
        // The upper card runs from flipPadding above the glyph top (clamped at 0) down to
        // mid-height, across len cells.
        path.addRoundRect(new RectF(x, Math.max(0, baseline - height - flipPadding), x + (digitWidth * len), baseline - (height / 2f)), radius, Path.Direction.CW);
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        if (routeMode != 1) {
            if (shadowColor == Color.BLACK) {
                paint.setColor(0xc0202020);
            } else {
                // The lower card is a darker grey on black shadow, otherwise the shadow color with
                // its alpha masked to 0xc0 bits; an opaque shadow gives alpha 0xc0.
                paint.setColor(0xc0ffffff & shadowColor);
            }
        }
        path = new Path();
        path.addRoundRect(new RectF(x, baseline - (height / 2f), x + (digitWidth * len), baseline + flipPadding), radius2, Path.Direction.CW);
        canvas.drawPath(path, paint);
        paint.setStyle(style);

        // The card colors overwrote the paint color, so the text color is taken again from the
        // field.
        int color = this.color;

        // Route mode 1 draws digits in the shadow color with no gradient, since the shader was
        // cleared above.
        if (routeMode == 1) {
            paint.setColor(shadowColor);
        } else {
            paint.setShader(shader);
            paint.setColor(color);
        }
        for (int pos = 0; pos < len; pos++) {
            // Each character is placed with StringUtils.centered from its cell width, its glyph
            // width and its cell start x + pos * digitWidth.
            canvas.drawText(text, pos + start, pos + start + 1, StringUtils.centered(digitWidth, widths[pos], 2, x + pos * digitWidth), baseline, paint);
        }

        // The divider is drawn grey without a shader; afterwards the shader and color are restored
        // for the caller, but the stroke width stays at pad2.
        paint.setShader(null);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(pad2);
        canvas.drawLine(x, baseline - (height / 2f), x + (digitWidth * len), baseline - (height / 2f), paint);
        paint.setShader(shader);
        paint.setColor(color);
    }

    // Draws digits either as glowing strokes (neon3) or from the neon / nixie bitmaps.
    public void drawGlyphs(Canvas canvas, String str, int start, int end, float f, int line, Paint disBrush, boolean replace) {
        // measure holds each character's advance; refWidth is the widest digit and is the cell
        // width used by both branches.
        int length = end - start;
        float measure[] = new float[length];
        measureMaxWidth(disBrush, str, start, end, measure);
        int refWidth = measureMaxWidth(disBrush, "0123456789", 0, 10, null);
        // neon3 strokes the glyphs twice: first a blurred halo in the paint's color with alpha
        // 0xcb and a thick stroke, then the thin core. For example textSize 90 gives blur and halo
        // width 6 and core width 2.25. The caller's paint is left in STROKE style.
        if (neonMode == 3) {
            disBrush.setAntiAlias(true);
            disBrush.setStrokeWidth(disBrush.getTextSize() / 40);

            disBrush.setStyle(Paint.Style.STROKE);

            Paint neonstyle = new Paint(disBrush);
            neonstyle.setAntiAlias(true);

            neonstyle.setColor(0xcb000000 | disBrush.getColor() & 0x00ffffff);
            neonstyle.setMaskFilter(new BlurMaskFilter(disBrush.getTextSize() / 15, BlurMaskFilter.Blur.NORMAL));
            neonstyle.setStrokeWidth(disBrush.getTextSize() / 15);

            neonstyle.setStyle(Paint.Style.STROKE);
            // With replace set, each character sits in a refWidth cell, offset by half the
            // difference from its own width, so digits line up whatever their real widths.
            if (replace) {
                for (int x = 0; x < length; x++) {
                    float offset = (refWidth - measure[x]) / 2;
                    canvas.drawText(str, start + x, start + x + 1, f + x * refWidth + offset, line, neonstyle);
                    canvas.drawText(str, start + x, start + x + 1, f + x * refWidth + offset, line, disBrush);
                }
            } else {
                canvas.drawText(str, start, end, f, line, neonstyle);
                canvas.drawText(str, start, end, f, line, disBrush);
            }

        } else {
            // The bitmap destination runs from 0.6 of the font's top-to-bottom height above the
            // baseline to 0.1 below it. Digits fill a refWidth cell; other characters keep their
            // own width, and their top is lowered by the ratio of that width to refWidth.
            Paint.FontMetricsInt metrics = disBrush.getFontMetricsInt();
            float elementheight = metrics.bottom - metrics.top;
            for (int x = 0; x < length; x++) {
                Rect dst;
                int km = str.charAt(start + x);
                if (Character.isDigit((char) km)) {
                    // The cursor f moves forward inside this expression, before any bitmap is
                    // chosen, so characters skipped by continue still take up their space.
                    dst = new Rect((int) f, (int) (line - 0.6f * elementheight), (int) (f += refWidth), (int) (line + 0.1f * elementheight));
                } else {
                    dst = new Rect((int) f, (int) (line - 0.6f * elementheight * measure[x] / refWidth), (int) (f + measure[x]), (int) (line + 0.1f * elementheight));
                    f += measure[x];
                }

                // neon: '1'..'9' map to source columns 0..8 and '0' to 9, 132 pixels apart; any
                // other character draws nothing. For example '3' gives km 2 and a source rect x
                // 279..404, y 15..150.
                if (neonMode == 1) {
                    if (km >= '1' && km <= '9') {
                        km -= '1';
                    } else if (km == '0') {
                        km = 9;
                    } else {
                        continue;
                    }
                    Rect src = new Rect(15 + 132 * km, 15, 140 + 132 * km, 150);
                    canvas.drawBitmap(DigitSpan.GREENS, src, dst, disBrush);
                } else if (neonMode == 2) {
                    // neon2 picks a row km2 and a column km: '1'-'3' are row 0, columns 1-3;
                    // '4'-'7' row 1, columns 0-3; '8', '9' row 2, columns 0-1; '.' and ':' row 2,
                    // column 2; '0' row 2, column 3. For example '5' gives a source rect x
                    // 222..347, y 317..567.
                    int km2 = 0;
                    if (km >= '1' && km <= '3') {
                        km -= '0';
                    } else if (km >= '4' && km <= '7') {
                        km2 = 1;
                        km -= '4';
                    } else if (km == '8' || km == '9' || km == '.' || km == ':' || km == '0') {
                        km2 = 2;
                        if (km == '0') {
                            km = 3;
                        } else if (km == '.' || km == ':') {
                            km = 2;
                        } else {
                            km -= '8';
                        }
                    } else {
                        continue;
                    }
                    Rect src = new Rect(222 * km, 317 * km2, 222 * km + 125, 317 * km2 + 250);
                    canvas.drawBitmap(DigitSpan.SEGMENTS_OFFSET, src, dst, disBrush);
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The rich layout draws the subtitle first, then each main line in its mode; the simple
        // layout draws aligned lines with an optional vertical rule.
        if (richLayout) {
            int left = leftPadding;
            // Centers the first row inside its pitch: for example spacing 1.4 and lineHeight 50
            // give (0.2 + 1) * 50 = 60.
            int baseline = (int) (((lineSpacing - 1) / 2 + 1) * lineHeight);

            paint.setColor(color);
            String str = subtitle;
            if (str != null) {
                int size = subtitleWidth;
                // Stacked layout: the first subtitle line is drawn at textSize/3 at the left,
                // halfway down the block (block height plus subtitleSpacing, halved). A second
                // line is drawn at textSize/2 after the main text, on the last row's baseline. The
                // main text then starts subtitleWidth further right.
                if (stackedSubtitle) {
                    int temp;
                    StringTokenizer stringTokenizer = new StringTokenizer(str, "\n");
                    if (subtitleLines == 1 || subtitleLines == 2) {
                        paint.setTextSize(textSize / 3);
                        str = stringTokenizer.nextToken();
                        temp = subtitleSpacing;
                        // With an outline and a gradient, a shadowed pass without the shader is
                        // drawn first, then the gradient is restored for the visible pass on top.
                        if (outlineMode > 0 && gradient != null) {
                            paint.setShader(null);
                            paint.setShadowLayer(1, 1, 1, shadowColor);
                            canvas.drawText(StringUtils.build(new StringBuilder(), str, " "), left, ((lineCount * lineHeight * lineSpacing) + temp) / 2, paint);
                            paint.clearShadowLayer();
                            paint.setShader(gradient);
                        }
                        canvas.drawText(StringUtil.append(str, " "), left, ((lineCount * lineHeight * lineSpacing) + temp) / 2, paint);
                    }
                    if (subtitleLines == 2) {
                        paint.setTextSize(textSize / 2);
                        str = stringTokenizer.nextToken();
                        temp = left + size + textWidth;
                        if (outlineMode > 0 && gradient != null) {
                            paint.setShader(null);
                            paint.setShadowLayer(1, 1, 1, shadowColor);
                            canvas.drawText(StringUtil.concat(" ", str), temp, ((lineCount - 1) * lineHeight * lineSpacing + baseline), paint);
                            paint.clearShadowLayer();
                            paint.setShader(gradient);
                        }
                        canvas.drawText(StringUtils.concat(" ", str, " "), temp, ((lineCount - 1) * lineHeight * lineSpacing + baseline), paint);
                    }
                    left += size;
                } else {
                    // Side layout: the subtitle is drawn after the main text at textWidth + left,
                    // and subtitleFirst only shifts the main text right by the subtitle width. The
                    // text sizes repeat the constructor's measuring rules.
                    if (subtitleFirst) {
                        left += size;
                    }
                    StringTokenizer st = new StringTokenizer(str, "\n");
                    if (routeMode == 1) {
                        paint.setTextSize(textSize * 0.8f);
                    } else {
                        if (subtitleLines == 1) {
                            paint.setTextSize(textSize / 2);
                        } else {
                            paint.setTextSize(textSize / 2.5f);
                        }
                    }
                    int subRow = 0;
                    while (st.hasMoreTokens()) {
                        str = st.nextToken().trim();
                        if (outlineMode > 0) {
                            float tempshandow = textSize / 80;
                            paint.setShadowLayer(textSize / 40, tempshandow, tempshandow, shadowColor);
                            if (gradient != null) {
                                paint.setShader(null);

                                // Over one main line, subtitle row r of n is raised by (n-1-r)/n
                                // of a pitch; for example n=2, pitch 60, baseline 60 put the rows
                                // at 30 and 60. Over several lines, row r sits at baseline +
                                // (r+2-n) pitches, so the last subtitle row lines up with the
                                // second main row.
                                if (lineCount == 1) {
                                    canvas.drawText(StringUtil.concat(" ", str), textWidth + left, (baseline - ((subtitleLines - 1 - subRow) * lineHeight * lineSpacing / subtitleLines)), paint);
                                } else {
                                    canvas.drawText(StringUtil.concat(" ", str), textWidth + left, ((subRow + 2 - subtitleLines) * lineHeight * lineSpacing + baseline), paint);
                                }

                                paint.clearShadowLayer();
                                paint.setShader(gradient);
                            }
                        }
                        if (lineCount == 1) {
                            // neon3 always strokes the subtitle. Other neon modes use drawGlyphs
                            // only when it holds nothing but digits and spaces, because the bitmap
                            // path draws no other characters; the leading space is why the range
                            // ends at length + 1.
                            if (neonMode == 3) {
                                drawGlyphs(canvas, StringUtil.concat(" ", str), 0, str.length() + 1, textWidth + left, (int) (baseline - ((subtitleLines - 1 - subRow) * lineHeight * lineSpacing / subtitleLines)), paint, false);
                            } else if (neonMode > 0) {
                                boolean digitsOnly = true;
                                for (int pos = 0; pos < str.length(); pos++) {
                                    if (!Character.isDigit(str.charAt(pos)) && str.charAt(pos) != ' ') {
                                        digitsOnly = false;
                                        break;
                                    }
                                }
                                if (digitsOnly) {
                                    drawGlyphs(canvas, StringUtil.concat(" ", str), 0, str.length() + 1, textWidth + left, (int) (baseline - ((subtitleLines - 1 - subRow) * lineHeight * lineSpacing / subtitleLines)), paint, false);
                                } else {
                                    canvas.drawText(StringUtil.concat(" ", str), textWidth + left, (baseline - ((subtitleLines - 1 - subRow) * lineHeight * lineSpacing / subtitleLines)), paint);
                                }
                            } else {
                                canvas.drawText(StringUtil.concat(" ", str), textWidth + left, (baseline - ((subtitleLines - 1 - subRow) * lineHeight * lineSpacing / subtitleLines)), paint);
                            }
                        } else if (neonMode == 3) {
                            drawGlyphs(canvas, StringUtil.concat(" ", str), 0, str.length() + 1, textWidth + left, (int) ((subRow + 2 - subtitleLines) * lineHeight * lineSpacing + baseline), paint, false);
                        } else {
                            canvas.drawText(StringUtil.concat(" ", str), textWidth + left, ((subRow + 2 - subtitleLines) * lineHeight * lineSpacing + baseline), paint);
                        }
                        subRow++;
                    }
                }
            }
            // The subtitle branch changed the text size, so the main lines go back to the full
            // size that charWidths and digitWidth were measured at.
            paint.setTextSize(textSize);

            StringTokenizer st2 = new StringTokenizer(text, "\n");
            int row = 0;
            int index = 0;
            while (st2.hasMoreTokens()) {
                String line = st2.nextToken();
                if (outlineMode > 0) {
                    // Stroke outline: a stroke of twice max(textSize/50, 1) is drawn in the shadow
                    // color under the fill that follows; textSize 90 gives a stroke of 3.6.
                    if (outlineMode == 2) {
                        float gap = Math.max(textSize / 50, 1);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(gap * 2);
                        paint.setColor(shadowColor);
                        canvas.drawText(line, left, row * lineHeight * lineSpacing + baseline, paint);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(color);
                    } else {
                        // Shadow outline: with a gradient, a separate shadowed pass without the
                        // shader is drawn using the same layout as the main pass, so the shadows
                        // line up. Without a gradient the shadow layer stays set and the main pass
                        // below casts the shadow itself.
                        float tempshandow = (textSize / 80 + 0.5f);
                        paint.setShadowLayer(textSize / 40, tempshandow, tempshandow, shadowColor);
                        if (gradient != null) {
                            paint.setShader(null);

                            // Several lines use fixed cells: spaces advance digitWidth *
                            // spaceScale, and every other character is placed with
                            // StringUtils.centered inside a digitWidth cell.
                            if (lineCount > 1) {
                                float currentpig = left;
                                for (int c2 = 0; c2 < line.length(); c2++) {
                                    if (line.charAt(c2) == ' ') {
                                        currentpig = digitWidth * spaceScale + currentpig;
                                    } else {
                                        float step = digitWidth;
                                        canvas.drawText(line, c2, c2 + 1, StringUtils.centered(step, charWidths[index + c2], 2, currentpig), row * lineHeight * lineSpacing + baseline, paint);
                                        currentpig += step;
                                    }
                                }
                            } else if (splitMode > 0) {
                                int currentpig = left;
                                for (int c2 = 0; c2 < line.length(); c2++) {
                                    if (c2 < line.length() / 2) {
                                        if (splitMode == 1) {
                                            paint.setTypeface(boldTypeface);
                                        }
                                        float pig = currentpig;
                                        canvas.drawText(line, c2, c2 + 1, pig, (int) (row * lineHeight * lineSpacing + baseline), paint);
                                        currentpig = (int) (pig + charWidths[c2]);
                                        if (c2 + 1 == line.length() / 2) {
                                            currentpig = (int) (digitWidth * 0.25f + currentpig);
                                        }
                                    } else {
                                        if (splitMode == 1) {
                                            paint.setTypeface(lightTypeface);
                                        } else {
                                            // In splitMode 2 the second half is stroked with a
                                            // shadow in its own color, which gives the glow.
                                            paint.setShadowLayer(lineHeight / 40f, 0, 0, color);
                                            paint.setStyle(Paint.Style.STROKE);
                                        }
                                        float pig = currentpig;
                                        canvas.drawText(line, c2, c2 + 1, pig, (int) (row * lineHeight * lineSpacing + baseline), paint);
                                        currentpig = (int) (pig + charWidths[c2]);
                                    }
                                }
                                paint.clearShadowLayer();
                                paint.setStyle(Paint.Style.FILL);
                            } else if (withClock) {
                                Typeface fallbackTypeface = paint.getTypeface();
                                paint.setTypeface(symbolTypeface);
                                float currentpig = left;
                                float y = row * lineHeight * lineSpacing + baseline;
                                canvas.drawText("\ue950", currentpig, y, paint);
                                paint.setTypeface(fallbackTypeface);
                                canvas.drawText(line.substring(1), currentpig + symbolWidth, y, paint);
                            } else {
                                canvas.drawText(line, left, row * lineHeight * lineSpacing + baseline, paint);
                            }
                            paint.clearShadowLayer();
                        }
                    }
                }
                // The shader is set again for the visible pass because every outline path above
                // may have cleared it.
                paint.setShader(gradient);
                if (lineCount > 1) {
                    if (neonMode == 3) {
                        drawGlyphs(canvas, line, 0, line.length(), left, (int) (row * lineHeight * lineSpacing + baseline), paint, true);
                    } else {
                        int cursor = left;
                        for (int g6 = 0; g6 < line.length(); g6++) {
                            if (line.charAt(g6) == ' ') {
                                cursor = (int) (digitWidth * spaceScale + cursor);
                            } else {
                                // splitMode 2 strokes rows after the first, and the style stays
                                // STROKE for the rest of that row.
                                if (splitMode > 0 && row != 0 && splitMode == 2) {
                                    paint.setStyle(Paint.Style.STROKE);
                                }
                                if (!flip && neonMode <= 0) {
                                    canvas.drawText(line, g6, g6 + 1, StringUtils.centered(digitWidth, charWidths[index + g6], 2, cursor), (int) (row * lineHeight * lineSpacing + baseline), paint);
                                    cursor += digitWidth;
                                } else if (Character.isDigit(line.charAt(g6))) {
                                    int tempgo = g6 + 1;
                                    int last;
                                    if (tempgo < line.length()) {
                                        if (!Character.isDigit(line.charAt(tempgo))) {
                                            tempgo = g6;
                                        }
                                        if (neonMode > 1) {
                                            last = tempgo + 1;
                                            if (last >= line.length() || line.charAt(last) != ':' && line.charAt(last) != '.') {
                                                last = tempgo;
                                            }
                                        } else {
                                            last = tempgo;
                                        }
                                    } else {
                                        last = g6;
                                    }
                                    int realheight = lineHeight;
                                    if (flip) {
                                        drawOutline(canvas, line, g6, last + 1, cursor, (int) (row * realheight * lineSpacing + baseline), paint, realheight);
                                    } else {
                                        drawGlyphs(canvas, line, g6, last + 1, cursor, (int) (row * realheight * lineSpacing + baseline), paint, true);
                                    }
                                    // The cursor moves one full cell per character in the run,
                                    // separators included, and g6 jumps to the run's last index.
                                    cursor = (last + 1 - g6) * digitWidth + cursor;
                                    g6 = last;
                                } else {
                                    float pig = cursor;
                                    canvas.drawText(line, g6, g6 + 1, pig, (int) (row * lineHeight * lineSpacing + baseline), paint);
                                    // Other characters use a digit cell in route2 and their own
                                    // measured advance otherwise.
                                    if (routeMode == 2) {
                                        cursor += digitWidth;
                                    } else {
                                        cursor = (int) (pig + charWidths[index + g6]);
                                    }
                                }
                            }
                        }
                    }
                } else if (!flip && neonMode <= 0) {
                    // Split halves on a single line; in splitMode 2 the second half is stroked,
                    // with an extra shadowed stroke first when an outline is on.
                    if (splitMode > 0) {
                        int currentpig = left;
                        for (int c2 = 0; c2 < line.length(); c2++) {
                            if (c2 < line.length() / 2) {
                                if (splitMode == 1) {
                                    paint.setTypeface(boldTypeface);
                                }
                                float pig = currentpig;
                                canvas.drawText(line, c2, c2 + 1, pig, (int) (row * lineHeight * lineSpacing + baseline), paint);
                                currentpig = (int) (pig + charWidths[c2]);

                                if (c2 + 1 == line.length() / 2) {
                                    currentpig = (int) (digitWidth * 0.25f + currentpig);
                                }
                            } else {
                                if (splitMode == 1) {
                                    paint.setTypeface(lightTypeface);
                                } else {
                                    paint.setStyle(Paint.Style.STROKE);
                                    if (outlineMode > 0) {
                                        float tempshandow = (textSize / 80 + 0.5f);
                                        paint.setShadowLayer(textSize / 40, tempshandow, tempshandow, shadowColor);
                                        canvas.drawText(line, c2, c2 + 1, currentpig, (int) (row * lineHeight * lineSpacing + baseline), paint);
                                    }
                                    paint.setShadowLayer(lineHeight / 40f, 0, 0, color);
                                }
                                float pig = currentpig;
                                canvas.drawText(line, c2, c2 + 1, pig, (int) (row * lineHeight * lineSpacing + baseline), paint);
                                currentpig = (int) (pig + charWidths[c2]);
                            }
                        }
                        paint.clearShadowLayer();
                        paint.setStyle(Paint.Style.FILL);
                    } else if (withClock) {
                        Typeface fallbackTypeface = paint.getTypeface();
                        paint.setTypeface(symbolTypeface);
                        float currentpig = left;
                        float y = row * lineHeight * lineSpacing + baseline;
                        canvas.drawText("\ue950", currentpig, y, paint);
                        paint.setTypeface(fallbackTypeface);
                        canvas.drawText(line.substring(1), currentpig + symbolWidth, y, paint);
                    } else {
                        canvas.drawText(line, left, row * lineHeight * lineSpacing + baseline, paint);
                    }
                } else if (neonMode == 3) {
                    drawGlyphs(canvas, line, 0, line.length(), left, (int) (row * lineHeight * lineSpacing + baseline), paint, false);
                } else {
                    int cursor = left;
                    for (int d3 = 0; d3 < line.length(); d3++) {
                        if (routeMode <= 0 && !Character.isDigit(line.charAt(d3))) {
                            float pig = cursor;
                            canvas.drawText(line, d3, d3 + 1, pig, (int) (row * lineHeight * lineSpacing + baseline), paint);
                            cursor = (int) (pig + charWidths[index + d3]);
                        } else {
                            int next = d3 + 1;
                            int first;
                            int amount;
                            if (next < line.length()) {
                                if (Character.isDigit(line.charAt(next))) {
                                    amount = digitWidth + digitWidth;
                                } else {
                                    next = d3;
                                    amount = digitWidth;
                                }
                                if (neonMode > 1) {
                                    int separator = next + 1;
                                    first = d3;
                                    if (separator < line.length() && (line.charAt(separator) == '.' || line.charAt(separator) == ':')) {
                                        amount = (int) (amount + charWidths[index + separator]);
                                        d3 = separator;
                                    } else {
                                        d3 = next;
                                    }
                                } else {
                                    first = d3;
                                    d3 = next;
                                }
                            } else {
                                first = d3;
                                amount = digitWidth;
                            }
                            // Split typeface or stroke is chosen by where the run ends relative to
                            // the line's midpoint.
                            if (splitMode > 0) {
                                if (d3 < line.length() / 2) {
                                    if (splitMode == 1) {
                                        paint.setTypeface(boldTypeface);
                                    }
                                } else if (splitMode == 2) {
                                    paint.setStyle(Paint.Style.STROKE);
                                } else {
                                    paint.setTypeface(lightTypeface);
                                }
                            }
                            int realheight = lineHeight;
                            if (flip) {
                                drawOutline(canvas, line, first, d3 + 1, cursor, (int) (row * realheight * lineSpacing + baseline), paint, realheight);
                            } else {
                                drawGlyphs(canvas, line, first, d3 + 1, cursor, (int) (row * realheight * lineSpacing + baseline), paint, true);
                            }
                            cursor += amount;
                        }
                    }
                }
                // Keeps index in step with the constructor, so charWidths lookups on the next line
                // start at its first character.
                index = StringUtil.advance(1, index, line);
                row++;
            }
        } else {
            int inset;
            // A rotated layout draws a vertical rule 5% of lineHeight wide: at the right edge for
            // text StringUtil isRtl accepts, otherwise just inside leftPadding.
            if (rotate) {
                paint.setColor(color);
                float f3 = lineHeight * 0.05f;
                paint.setStrokeWidth(f3);

                if (isRtl(text)) {
                    canvas.drawLine(getBounds().width() - 1, 0, getBounds().width() - 1, getBounds().height(), paint);
                } else {
                    float lineX = leftPadding + f3 / 2;
                    canvas.drawLine(lineX, 0, lineX, getBounds().height(), paint);
                }

                // The inset matches the constructor's 20% side padding, plus leftPadding when
                // rotated.
                inset = (int) (lineHeight * lineCount * 0.2f) + leftPadding;
            } else {
                inset = (int) (lineHeight * lineCount * 0.2f);
            }

            StringTokenizer st = new StringTokenizer(text, "\n");
            paint.setColor(color);
            paint.setTextSize(baseTextSize);
            int dy;
            // A single line with spacing above 1.01 is centered in its pitch; for example spacing
            // 1.5 and lineHeight 40 give dy 50. Otherwise the first baseline sits at lineHeight.
            if (st.countTokens() > 1 || !(lineSpacing > 1.01f)) {
                dy = lineHeight;
            } else {
                dy = (int) ((lineSpacing + 1) / 2 * lineHeight);
            }
            int index = 0;

            while (st.hasMoreTokens()) {

                String line = st.nextToken();
                int f5;
                // With no align value, right-to-left rotated text and left-to-right unrotated text
                // are right-aligned at bounds.right minus the inset; other cases start at the
                // inset.
                if (align == null && (isRtl(text) && rotate || !isRtl(text) && !rotate)) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    f5 = getBounds().right - inset;
                } else {
                    f5 = inset;
                }
                // The shadow pass uses radius 3 and a 1-pixel offset, drawn without the shader
                // only when a gradient exists.
                if (outlineMode > 0) {
                    paint.setShadowLayer(3, 1, 1, shadowColor);

                    if (gradient != null) {
                        paint.setShader(null);
                        canvas.drawText(line, f5, index * lineHeight * lineSpacing + dy, paint);

                        paint.clearShadowLayer();
                        paint.setShader(gradient);
                    }
                }
                paint.setShader(gradient);
                if (neonMode == 3) {
                    drawGlyphs(canvas, line, 0, line.length(), f5, (int) (index * lineHeight * lineSpacing + dy), paint, false);
                } else {
                    canvas.drawText(line, f5, index * lineHeight * lineSpacing + dy, paint);
                }
                index++;
            }
        }
    }

    /**
     * Rescales textWidth by (2s + 2) / 4, so half of it follows s: s = 1 keeps it, s = 0.5 turns
     * 200 into 150. Calls compound because textWidth is overwritten. Bounds are rebuilt with
     * leftPadding as margins and the current height; the intrinsic size is left as the constructor
     * set it.
     */
    public void setScale(float scale) {
        spaceScale = scale;
        textWidth = (int) ((scale * 2 + 2) * textWidth / 4);

        Rect bounds = getBounds();
        // Same rule as the constructor: a leading or stacked multi-line subtitle counts
        // subtitleWidth on both sides.
        if (subtitleFirst || (stackedSubtitle && subtitleLines > 1)) {
            int maxWidth = subtitleWidth;
            setBounds(0, 0, StringUtils.sum(leftPadding + maxWidth, textWidth, maxWidth, leftPadding), bounds.bottom);
        } else {
            int maxWidth = subtitleWidth;
            setBounds(0, 0, StringUtils.sum(leftPadding, textWidth, maxWidth, leftPadding), bounds.bottom);
        }
    }

    public void updatePadding() {
        // The margin becomes 30% of lineHeight (50 gives 15), and the bounds width is rebuilt from
        // it with the same rule as setScale.
        leftPadding = (int) (lineHeight * 0.3f);

        Rect bounds = getBounds();
        if (subtitleFirst || (stackedSubtitle && subtitleLines > 1)) {
            int maxWidth = subtitleWidth;
            setBounds(0, 0, StringUtils.sum(leftPadding + maxWidth, textWidth, maxWidth, leftPadding), bounds.bottom);
        } else {
            int maxWidth = subtitleWidth;
            setBounds(0, 0, StringUtils.sum(leftPadding, textWidth, maxWidth, leftPadding), bounds.bottom);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Applies to the one Paint shared by all drawing, so it affects every later draw.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // The constructor's value; shiftRight, setScale and updatePadding change only the bounds.
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }
}

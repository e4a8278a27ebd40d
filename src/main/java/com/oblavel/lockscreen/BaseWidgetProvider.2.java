package com.oblavel.lockscreen;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import unnamed.StringUtils;
import unnamed.OutlinedTextDrawable;
import unnamed.FontCache;

public abstract class BaseWidgetProvider extends AppWidgetProvider {

    // Renders a text block (with an optional icon and an optional second text) into a bitmap,
    // shrinking the font size step by step until the text fits the given bounds.
    public static Bitmap renderTextBitmap(Context context, Rect bounds, int maxLines, float lineSpacing, String alignment, String textEffect, String picture, int bg1, int bg2, int fg1, int fg2, Typeface typeface, Bitmap image, CharSequence text, CharSequence text2, Rect bgpadding) {
        Layout textLayout = null;
        Layout secondLayout = null;

        final int mainFontSize = 100;
        final boolean portraitY = bounds.width() < bounds.height();
        TextDirectionHeuristic textDirection = TextDirectionHeuristics.LTR;
        if (View.LAYOUT_DIRECTION_RTL == context.getResources().getConfiguration().getLayoutDirection()) {
            textDirection = TextDirectionHeuristics.RTL;
        }

        // Both sides grow by the top plus bottom padding percentage, left and right being ignored.
        // For example, a 400 x 200 bounds with top 10 and bottom 10 gives a 480 x 240 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() * (mainFontSize + bgpadding.top + bgpadding.bottom) / mainFontSize,
                bounds.height() * (mainFontSize + bgpadding.top + bgpadding.bottom) / mainFontSize,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(typeface);
        TextPaint secondTextPaint = null;
        if (text2 != null && text2.length() > 0) {
            secondTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            secondTextPaint.setTypeface(typeface);
        }
        int textPadding = 0;
        if (0 != bgpadding.left) {
            if (portraitY) {
                // 12 or 16 units are scaled by xdpi / 160, so xdpi 320 gives 24 or 32 px. Note
                // that alignment must be non-null whenever bgpadding.left is non-zero.
                textPadding = (int) (12 * context.getResources().getDisplayMetrics().xdpi / (double) DisplayMetrics.DENSITY_DEFAULT);
            } else {
                textPadding = (int) (16 * context.getResources().getDisplayMetrics().xdpi / (double) DisplayMetrics.DENSITY_DEFAULT);
            }
            // Wide bounds, more than 1.6:1, cap the padding at width/16; all others cap it at
            // width/10.
            if (bounds.width() > bounds.height() * 1.6f) {
                textPadding = Math.min(textPadding, bounds.width() / 16);
            } else {
                textPadding = Math.min(textPadding, bounds.width() / 10);
            }
            if (alignment.equals("VerticalLine")) {
                textPadding = bounds.width() / 2;
            }
        }
        Layout.Alignment layoutAlignment = Layout.Alignment.ALIGN_CENTER;
        if ("Start".equals(alignment)) {
            layoutAlignment = Layout.Alignment.ALIGN_NORMAL;
        } else if ("End".equals(alignment)) {
            layoutAlignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        Layout.Alignment textAlignment = layoutAlignment;
        // Beside a weather icon the text is start-aligned. layoutAlignment keeps the requested
        // alignment for the offset calculation.
        if (("Weather".equals(picture) && image != null)) {
            textAlignment = Layout.Alignment.ALIGN_NORMAL;
        }
        int width;
        int height;
        int height2 = 0;
        if (image != null) {
            if (portraitY) {
                width = bounds.width();
                // In portrait the text sits below the image and gets 90% of the remaining height.
                height = (int) ((bounds.height() - image.getHeight()) * 0.90f);
            } else {
                // In landscape the text sits beside the image. If there is no room for the
                // padding, the padding is dropped.
                if (bounds.width() - image.getWidth() > textPadding) {
                    width = bounds.width() - image.getWidth() - textPadding / 2;
                } else {
                    textPadding = 0;
                    width = bounds.width() - image.getWidth();
                }
                if (text2 != null && text2.length() != 0) {
                    // Transport bounds wider than 3:1 give the second text a third of the height
                    // instead of a quarter.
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
            width = bounds.width();
            if ("Transport".equals(picture)) {
                height2 = bounds.height() / 2;
            } else {
                height2 = bounds.height() * 2 / 3;
            }
            if (text2 != null && text2.length() != 0) {
                // A quote and its second text are laid out together, so the quote gets the full
                // height.
                if ("Quotes".equals(picture)) {
                    height = bounds.height();
                } else {
                    height = bounds.height() - height2;
                }
            } else {
                height = bounds.height();
            }
        }
        // Padding is dropped when it would leave no width for text.
        if (width <= textPadding) {
            textPadding = 0;
        }
        int textWidth = width - textPadding;
        int textWidth2 = bounds.width();
        int textHeight = 0;
        int textHeight2 = 0;
        int lineCount = 0;

        // Two to nine lines shrink by 10% per step; other line counts shrink by 12%.
        float stepDown = maxLines > 1 && maxLines < 10 ? 0.9f : 0.88f;
        int endFontSize = 20;
        if ("Week".equals(picture)) {
            endFontSize = 15;
        }
        // Next to an icon the second text uses single line spacing.
        float iconLineSpacing = image != null ? 1.0f : lineSpacing;

        int contrastColor = (Integer) FontCache.contrastColors(fg1, fg2).v;
        if ("Quotes".equals(picture) && text2 != null && text2.length() > 0) {
            CharSequence s2 = text + "\n" + text2;
            // fontSize is an int, so the compound multiply truncates at each step: with 0.9 the
            // sizes run 150, 135, 121, 108, and so on. If no size fits, textLayout keeps the last
            // layout tried and secondLayout stays null, so the second-text pass below may still
            // lay out text2.
            for (int fontSize = 150; fontSize >= 20; fontSize *= stepDown) {
                textPaint.setTextSize(fontSize);
                if ("outline".equals(textEffect)) {
                    textPaint.setShadowLayer(textPaint.getTextSize() / 40, 0, 0, contrastColor);
                }
                StaticLayout staticLayout = StaticLayout.Builder.obtain(s2, 0, s2.length(), textPaint, textWidth)
                        .setLineSpacing(0, lineSpacing).setMaxLines(maxLines).setAlignment(textAlignment).setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE).build();
                textLayout = staticLayout;
                lineCount = staticLayout.getLineCount();
                textHeight = textLayout.getHeight();
                // Half of the extra line spacing, averaged per line, is subtracted before the
                // height check. This lets a block with wide spacing fit slightly more than its raw
                // height.
                if (textHeight - (lineSpacing - 1) * (textHeight / lineCount) * 0.5f < height && lineCount <= maxLines) {
                    int quoteWidth = textLayout.getWidth();
                    textLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textWidth)
                            .setLineSpacing(0, lineSpacing).setMaxLines(maxLines).setAlignment(textAlignment).setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE).build();
                    // secondTextPaint is non-null here because this branch requires a non-empty
                    // text2, the same condition under which it was created.
                    secondTextPaint.setTextSize(fontSize * stepDown);
                    secondLayout = StaticLayout.Builder.obtain(text2, 0, text2.length(), secondTextPaint, bounds.width() - textPadding)
                            .setLineSpacing(0, iconLineSpacing).setAlignment(Layout.Alignment.ALIGN_OPPOSITE).setMaxLines(maxLines).setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE).build();
                    textHeight2 = secondLayout.getHeight();
                    textWidth2 = secondLayout.getWidth();
                    textWidth = quoteWidth;
                    break;
                }
            }
        } else {
            if ("Transport".equals(picture)) {
                // On a narrow area, comma-separated parts are put on separate lines.
                if (textWidth < height * 2) {
                    text = text.toString().replace(", ", "\n");
                }
                endFontSize = 20;
            }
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
                // A 5% height margin is required. With a single line, the line's measured width
                // must also fit textWidth.
                if (textHeight * 1.05f < height && lineCount <= maxLines &&
                        (maxLines != 1 || textLayout.getLineWidth(0) <= textWidth)) {
                    // textWidth becomes the widest actual line, which the icon and offset
                    // calculations below rely on.
                    textWidth = 0;
                    for (int i = 0; i < lineCount; ++i) {
                        textWidth = (int) Math.max(textWidth, textLayout.getLineWidth(i));
                    }
                    break;
                }
            }
        }

        // This runs only when text2 was not already laid out and the bounds are landscape. It
        // starts at the main text's final size, so the second text is never larger than the main
        // one.
        if (secondLayout == null && text2 != null && text2.length() > 0 && !portraitY) {
            if (bounds.width() <= textPadding) {
                textPadding = 0;
            }
            int lines = maxLines;
            TextUtils.TruncateAt ellipsize = null;
            // Transport second text is kept to one line ending in an ellipsis.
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
                // If nothing fits before the size drops below 20, the smallest layout tried is
                // kept.
                if (textHeight2 < height2 && lineCount <= lines) {
                    textWidth2 = secondLayout.getWidth();
                    break;
                }
            }
        }
        if (textLayout != null) {
            Shader textShader = null;
            if (fg2 != 0 && lineCount != 0) {
                // The gradient spans only the first line's average height. With CLAMP, every later
                // line is filled solid with fg2.
                textShader = new LinearGradient(0, 0, 0, textHeight / lineCount, fg1, fg2, Shader.TileMode.CLAMP);
            }
            if (bg1 != 0 || bg2 != 0) {
                if (bg2 != 0) {
                    textPaint.setShader(new LinearGradient(0, 0, 0, bitmap.getHeight(), bg1, bg2, Shader.TileMode.CLAMP));
                } else {
                    textPaint.setColor(bg1);
                }
                float cornerRadius = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 0.1f;
                canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), cornerRadius, cornerRadius, textPaint);

                if (!"Quotes".equals(picture) && secondLayout != null && image == null) {
                    textPaint.setShader(null);
                    // SRC_IN paints only where the rounded background already has pixels, so the
                    // lower band keeps the rounded corners.
                    textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    if (fg2 == 0 && bg2 != 0) {
                        // With no second foreground colour, the second text takes a colour
                        // contrasting with the band's colour.
                        fg2 = (Integer) FontCache.contrastColors(bg2, 0).v;
                    }
                    if (bg2 != 0) {
                        textPaint.setColor(bg2);
                    }
                    canvas.drawRect(new Rect(0, height, bitmap.getWidth(), bitmap.getHeight()), textPaint);
                }
            }
            // A missing second colour falls back to fg1.
            if (fg2 == 0) {
                fg2 = fg1;
            }
            textPaint.setColor(fg1);
            textPaint.setShader(textShader);

            if (image != null) {
                // An opaque image is drawn only where pixels already exist.
                if (!image.hasAlpha()) {
                    textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                }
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
            if (image != null) {
                if (layoutAlignment == Layout.Alignment.ALIGN_CENTER && textAlignment == Layout.Alignment.ALIGN_NORMAL) {
                    offsetX = bitmap.getWidth() + (textPadding - width - textWidth) / 2;
                } else {
                    offsetX = bitmap.getWidth() - width + textPadding / 2;
                }
            } else {
                offsetX = (bitmap.getWidth() - width + textPadding) / 2;
            }
            if (secondLayout == null) {
                if (portraitY && image != null) {
                    offsetY = image.getHeight() + (bitmap.getHeight() - image.getHeight() - textHeight) / 2;
                } else {
                    // The text is shifted up by half the bottom padding percentage of the bounds
                    // height. A height of 200 with bottom 10 moves it up 10 px.
                    offsetY = (bitmap.getHeight() - textHeight) / 2 - bounds.height() * bgpadding.bottom / 200;
                }
            } else {
                offsetY = (height - textHeight) / 2;
            }

            // For right-to-left text only the vertical offset is applied, and the layout's
            // alignment places it horizontally.
            if (textDirection == TextDirectionHeuristics.RTL) {
                canvas.translate(0, offsetY);
            } else {
                canvas.translate(offsetX, offsetY);
            }
            // Battery outline strokes the glyphs in the contrast colour at twice sw, at least 2
            // px. The fill in fg1 is drawn over it afterwards.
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
            if (textDirection == TextDirectionHeuristics.RTL) {
                canvas.translate(0, -offsetY);
            } else {
                canvas.translate(-offsetX, -offsetY);
            }

            if (secondLayout != null) {
                offsetX = (bitmap.getWidth() - textWidth2) / 2;
                if ("Quotes".equals(picture)) {
                    // For quotes, the second text's block is aligned to the bottom of the main
                    // block.
                    offsetY = (bitmap.getHeight() - textHeight) / 2 + (textHeight - textHeight2);
                } else if (image == null) {
                    // Without an image, the second text is centred in the lower two thirds.
                    offsetY = bitmap.getHeight() / 3 + (bitmap.getHeight() * 2 / 3 - textHeight2) / 2;
                } else {
                    offsetY = height + (height2 - textHeight2) / 2;
                }
                canvas.translate(offsetX, offsetY);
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
        // Math.abs keeps inverted bounds from yielding a negative width.
        int mainWidth = Math.max(Math.abs(row2Area.width()), Math.max(Math.abs(row1Area.width()), Math.abs(row3Area.width())));
        int mainHeight = row1Area.height() + row2Area.height() + row3Area.height();
        // The content box is widened or heightened to match aspectRatio. For example, a width of
        // 300 and a total height of 200 at ratio 2 becomes 400 x 200.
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
        // Start in LTR and End in RTL both pin the rows to the left edge.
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
        // All rows shift up by the bottom percentage minus twice the top percentage of mainHeight.
        // Height 200 with bottom 10 and top 0 shifts them up 20 px.
        int padding = mainHeight * (bgpadding.bottom - bgpadding.top * 2) / 100;
        canvas.translate(first.left, first.top - padding);
        row1.draw(canvas);
        // Each translation is undone before the next row, because row positions are absolute.
        canvas.translate(-first.left, -(first.top - padding));
        canvas.translate(second.left, second.top - padding);
        row2.draw(canvas);
        canvas.translate(-second.left, -(second.top - padding));
        canvas.translate(third.left, third.top - padding);
        row3.draw(canvas);
        // The target size is half the unpadded content size. With padding, the bitmap shrinks by
        // more than half: a content width of 1000 padded to 1200 becomes 500.
        if (bitmap.getWidth() * bitmap.getHeight() > 400000) {
            bitmap = Bitmap.createScaledBitmap(bitmap, mainWidth / 2, mainHeight / 2, true);
        }
        return bitmap;
    }

}

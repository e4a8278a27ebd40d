/*
 * Draws a time bar: elapsed time at the left, total time at the right, and between them a dark
 * gray track with a progress segment. setDuration must come first, because it sets the time
 * format, the widest reference text and the total label. setCurrentTime then stores the position
 * and invalidates only when the whole second differs from the one last drawn, resizing the bounds
 * to the host TextView. draw lays everything out again from the bounds on every call.
 */
package com.oblavel.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.oblavel.lockscreen.FadingTextView;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

public class TimeBarDrawable extends Drawable {

    public final int textColor;
    public final int progressColor;
    public final int backgroundColor;
    public final Typeface typeface;
    public DateTimeFormatter formatter;
    public long duration = 0;
    public long currentTime = 0;
    /**
     * The host view whose size is copied into the bounds and whose compound drawables are reset
     * when the width changes.
     */
    public final TextView textView;
    public String formattedTime;
    public int padding = 0;
    /**
     * Second last painted by draw; -1 forces the first setCurrentTime to invalidate.
     */
    public long lastSecond = -1;
    public final float textSize;
    /**
     * Widest text of the chosen format, used to give both labels and the track fixed slot widths.
     */
    public String maxTimeText;
    public final boolean vertical;

    public TimeBarDrawable(FadingTextView textView, int textColor, int progressColor, Typeface typeface, float textSize, boolean vertical) {

        this.textView = textView;
        this.textColor = textColor;
        this.progressColor = progressColor;
        this.backgroundColor = Color.DKGRAY;   // dark gray
        this.typeface = typeface;
        this.textSize = textSize;
        this.vertical = vertical;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {

        return PixelFormat.TRANSLUCENT;
    }

    @Keep
    public void setCurrentTime(int currentTime) {

        this.currentTime = currentTime;

        // Redraws at most once per second: 12400 and 12900 ms both give second 12, so the second
        // call does nothing.
        if (lastSecond != currentTime / 1000) {
            Rect bounds = getBounds();

            if (vertical) {
                // When vertical, the view's height becomes the drawable's width.
                setBounds(0, 0, textView.getHeight(), bounds.height());
            } else {
                if (textView.getWidth() != bounds.width()) {
                    setBounds(0, 0, textView.getWidth(), bounds.height());
                    Drawable[] drawables = textView.getCompoundDrawables();
                    // Setting the same drawables again makes the TextView re-read their bounds
                    // after the width change.
                    textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
                }
            }

            invalidateSelf();
        }
    }

    public void setDuration(long duration) {

        // Under one hour the format is "m:ss"; otherwise it is "H:mm:ss". The duration must stay
        // below 24 hours or ofSecondOfDay throws.
        if (duration < 60 * 60 * 1000) {

            formatter = DateTimeFormatter.ofPattern("m:ss");
            maxTimeText = "999:99";
        } else {

            formatter = DateTimeFormatter.ofPattern("H:mm:ss");
            maxTimeText = "99:99:99";
        }

        this.duration = duration;
        formattedTime = LocalTime.ofSecondOfDay(duration / 1000).format(formatter);
    }

    public void setPadding(int padding) {

        this.padding = padding;
    }

    @Override
    public void draw(Canvas canvas) {

        Rect bounds = getBounds();

        int w = bounds.width();
        int h = bounds.height();

        if (w == 0 || h == 0)
            return;

        // Skipping a non-positive duration also avoids the division below, and because duration is
        // set only by setDuration, formatter is non-null past this check.
        if (currentTime < 0 || duration <= 0)
            return;

        int tSeconds = (int)(currentTime / 1000);
        lastSecond = tSeconds;
        String text = LocalTime.ofSecondOfDay(tSeconds).format(formatter);

        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        Rect bounds0 = new Rect();
        Rect bounds1 = new Rect();
        Rect bounds2 = new Rect();

        paint.getTextBounds(maxTimeText, 0, maxTimeText.length(), bounds0);
        paint.getTextBounds(text, 0, text.length(), bounds1);
        paint.getTextBounds(formattedTime, 0, formattedTime.length(), bounds2);

        // Centers the elapsed label in a left slot that is as wide as maxTimeText; the halving is
        // integer division.
        float x = padding + (bounds0.width() - bounds1.width()) / 2;
        float y = bounds0.height();
        canvas.drawText(text, x, y, paint);

        x = w - padding - (bounds0.width() + bounds2.width()) / 2;
        y = bounds0.height();
        canvas.drawText(formattedTime, x, y, paint);

        // The track spans from the end of the left slot to the start of the right one, between a
        // quarter and half of the height.
        float left = padding + bounds0.width();
        float top = h / 4;
        float right = w - padding - bounds0.width();
        float bottom = h / 2;

        paint.setColor(backgroundColor);
        canvas.drawRect(left, top, right, bottom, paint);

        // Progress is the elapsed share of the track width. For example, with w=400, padding 10
        // and a slot of 60, the track is 260 wide; at 30 s of 120 s the segment is 65 and ends at
        // x=135.
        float width = (float)currentTime / (float)duration * (w - 2 * (padding + bounds0.width()));

        left = padding + bounds0.width();
        top = h / 4;
        right = padding + bounds0.width() + width;
        bottom = h / 2;

        paint.setColor(progressColor);
        canvas.drawRect(left, top, right, bottom, paint);
    }
}

package com.oblavel.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose background is an oval with a fixed black stroke, inset by the view's padding.
 */
public class CircleBorderImageView extends AppCompatImageView {
    public int fillColor = Color.BLACK;            // Fill inside border
    public final int strokeColor = Color.BLACK;  // 🖤 Black border
    public int borderWidth = 4;                    // ❗ Border thickness in pixels

    public CircleBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateBackground();
    }

    public final void updateBackground() {
        // The drawable is rebuilt on each call. Padding is read at that moment, so a later padding
        // change shows only after the next rebuild. With 8 px padding on a 100 px view, the circle
        // is 84 px wide.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);        // ⚪ Circular shape
        drawable.setColor(fillColor);                    // 🎨 Inside color
        drawable.setStroke(borderWidth, strokeColor);    // 🖤 Border size & color

        // Inset the circle by the view's padding
        setBackground(new InsetDrawable(
                drawable,
                getPaddingLeft(),
                getPaddingTop(),
                getPaddingRight(),
                getPaddingBottom()
        ));
    }

    // 🧮 Set border width dynamically
    public void setBorderWidth(int widthPx) {
        // Each setter rebuilds the background immediately.
        this.borderWidth = widthPx;
        updateBackground();
    }

    // 🎨 Change inside fill color
    public void setCustomFillColor(int color) {
        this.fillColor = color;
        updateBackground();
    }
}

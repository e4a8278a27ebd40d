/*
 * Turns a horizontal seek bar into a vertical one. onMeasure and onSizeChanged pass width and
 * height swapped, onDraw rotates the canvas a quarter turn in a direction set by rtl, and
 * onTouchEvent maps a touch's y coordinate to progress. Tints built from the theme's colorPrimary
 * and colorTertiary are applied once in the constructor.
 */
package com.oblavel.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.oblavel.lockscreen.R;

import locale.RtlUtils;

public final class VerticalSeekBar extends AppCompatSeekBar {
    /**
     * ColorStateList uses the first matching state set, so an enabled bar takes the first color
     * even while pressed.
     */
    public int[][] states = {{android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, new int[0]};

    /**
     * Field initializers run after the super constructor in textual order, so getContext() works
     * here and the arrays below copy these colors; later changes to them do not reach the arrays
     * or lists.
     */
    public int lineColor = com.google.android.material.color.MaterialColors.getColor(getContext(), R.attr.colorPrimary, "colorPrimary");
    public int secondlineColor = com.google.android.material.color.MaterialColors.getColor(getContext(), R.attr.colorTertiary, "colorTertiary");

    public int[] colorsProgressBackground = {-3355444, lineColor, lineColor, -3355444};
    public int[] secondColorsProgressBackground = {secondlineColor, secondlineColor, -3355444, -3355444};

    public int secondaryFixProgress = 0;

    public ColorStateList mColorStateListProgressBackground = new ColorStateList(states, colorsProgressBackground);
    public ColorStateList mSecondColorStateListProgressBackground = new ColorStateList(states, secondColorsProgressBackground);

    public boolean rtl = RtlUtils.isRtl();

    public VerticalSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.vertical_progress_selector));
        setThumb(ContextCompat.getDrawable(context, R.drawable.vertical_progress_thumb));

        setProgressBackgroundTintList(mColorStateListProgressBackground);
        setSecondaryProgressTintList(mSecondColorStateListProgressBackground);
    }

    // Only the first secondary progress value is applied; later calls are ignored.
    @Override
    public void setSecondaryProgress (int progress) {
        // The guard is the stored value being 0, so a call with 0 leaves later calls free to
        // apply.
        if (secondaryFixProgress == 0) {
            super.setSecondaryProgress(progress);
            secondaryFixProgress = progress;
        }
    }
    @Override
    public void onDraw(Canvas c) {
        // The canvas turns -90 degrees and shifts by the height for rtl, or turns 90 degrees and
        // shifts by the width otherwise, bringing the rotated drawing back into view.
        if (rtl) {
            c.rotate(-90.0f);
            c.translate(-((float) getHeight()), 0.0f);
        } else {
            c.rotate(90.0f);
            c.translate(0.0f, -((float) getWidth()));
        }

        super.onDraw(c);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Down, up and move (0, 1, 2) set progress and cancel (3) changes nothing; every action on
        // an enabled bar counts as handled.
        switch (event.getAction()) {
            case 0:
            case 1:
            case 2:
                int mMax = getMax();
                // e.g. max 100, height 400, y = 100 gives 25; touches outside the view go beyond
                // 0..max, which setProgress clamps.
                setProgress((int) (((float) mMax) * event.getY() / ((float) getHeight())));
                setSecondaryProgress(secondaryFixProgress);
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            case 3:
                break;
        }
        return true;
    }

    public int[] getColorsProgressBackground$app_release() {
        return colorsProgressBackground;
    }

    public int getLineColor$app_release() {
        return lineColor;
    }

    public ColorStateList getMColorStateListProgressBackground$app_release() {
        return mColorStateListProgressBackground;
    }

    public ColorStateList getMSecondColorStateListProgressBackground$app_release() {
        return mSecondColorStateListProgressBackground;
    }

    public int[] getSecondColorsProgressBackground$app_release() {
        return secondColorsProgressBackground;
    }

    public int getSecondaryFixProgress$app_release() {
        return secondaryFixProgress;
    }

    public int getSecondlineColor$app_release() {
        return secondlineColor;
    }

    public int[][] getStates$app_release() {
        return states;
    }

    public void setColorsProgressBackground$app_release(int[] colors) {
        colorsProgressBackground = colors;
    }

    public void setLineColor$app_release(int color) {
        lineColor = color;
    }

    public void setMColorStateListProgressBackground$app_release(ColorStateList list) {
        mColorStateListProgressBackground = list;
    }

    public void setMSecondColorStateListProgressBackground$app_release(ColorStateList list) {
        mSecondColorStateListProgressBackground = list;
    }

    public void setRTL$app_release(boolean rtl) {
        this.rtl = rtl;
    }

    public void setSecondColorsProgressBackground$app_release(int[] colors) {
        secondColorsProgressBackground = colors;
    }

    public void setSecondaryFixProgress$app_release(int progress) {
        secondaryFixProgress = progress;
    }

    public void setSecondlineColor$app_release(int color) {
        secondlineColor = color;
    }

    public void setStates$app_release(int[][] states) {
        this.states = states;
    }

}

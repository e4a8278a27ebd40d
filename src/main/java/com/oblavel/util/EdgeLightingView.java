/*
 * Draws two stroked lines that grow around the view's border as progress goes from 0 to 1. One
 * runs from the top-left along the top edge, round a curved top-right corner and down the right
 * edge. The other runs from the bottom-right along the bottom, round a curved bottom-left corner
 * and up the left edge. onDraw turns progress into an end point for each line, and buildEdgePath
 * builds the straight runs and the corner arc up to that point. Each line is stroked with a sweep
 * gradient rotated by progress, which onSizeChanged or setColor must create before the first draw.
 */
package com.oblavel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

import color.ContrastColors;

public class EdgeLightingView extends View {

    public final Paint primaryPaint, secondaryPaint;
    public SweepGradient primaryGradient = null;
    public SweepGradient secondaryGradient = null;
    /**
     * The cast truncates 7.5f to 7, so the top line runs at y = 7 and the right line at x = width
     * - 7.
     */
    public final int edgeInset;
    public int primaryColor = Color.RED;
    public int secondaryColor;
    public float progress;
    public float topArcRatio = 0.15f;
    public float bottomArcRatio = 0.15f;
    public boolean rtl = false;
    public final Matrix flipMatrix = new Matrix();
    public final Matrix primaryMatrix = new Matrix();
    public final Matrix secondaryMatrix = new Matrix();

    public EdgeLightingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        edgeInset = (int) 7.5f;

        primaryPaint = new Paint();
        primaryPaint.setColor(primaryColor);
        primaryPaint.setStrokeWidth(15);
        primaryPaint.setStyle(Paint.Style.STROKE);

        secondaryPaint = new Paint();
        secondaryPaint.setColor(primaryColor);
        secondaryPaint.setStrokeWidth(15);
        secondaryPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * start_x == 0 selects the top half and any other start selects the bottom half. Each half has
     * three cases: the end is still before the corner, giving one line; the end is within the
     * corner, giving a line and a partial arc; or the end is past the corner, giving a full
     * 90-degree arc and a line along the side edge.
     */
    public Path buildEdgePath(int start_x, int start_y, int end_x, int end_y) {
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        int arcHeight = (int) (Math.min(width, height) * topArcRatio);
        int arcWidth = (int) (Math.min(width, height) * bottomArcRatio);
        path.moveTo(start_x, start_y);
        if (start_x == 0) { // left -> top
            if (end_y == edgeInset && end_x <= width - arcHeight) {
                path.lineTo(end_x, start_y);
            } else {
                if (end_y <= arcHeight) {
                    path.lineTo(width - arcHeight, start_y);
                    // Integer arithmetic rounds the sweep down to whole degrees; e.g. width 400,
                    // arcHeight 60, end (370, 7) gives 45 * 37 / 60 = 27 degrees.
                    float sweep = 45 * (end_y - (width - arcHeight) + end_x) / arcHeight;
                    path.arcTo(width - arcHeight, start_y,
                            width - edgeInset, arcHeight, -90, sweep, false);
                } else {
                    path.lineTo(width - arcHeight, start_y);
                    path.arcTo(width - arcHeight, start_y,
                            width - edgeInset, arcHeight, -90, 90, false);
                    path.lineTo(end_x, end_y);
                }
            }
        } else { // right -> bottom
            if (end_y == height - edgeInset && end_x > arcWidth) {
                path.lineTo(end_x, start_y);
            } else {
                if (end_y >= height - arcWidth) {
                    path.lineTo(arcWidth, start_y);
                    float sweep = 45 * (arcWidth - end_x + height - end_y) / arcWidth;
                    path.arcTo(edgeInset, height - arcWidth,
                            arcWidth, start_y, 90, sweep, false);
                } else {
                    path.lineTo(arcWidth, start_y);
                    path.arcTo(edgeInset, height - arcWidth,
                            arcWidth, start_y, 90, 90, false);
                    path.lineTo(end_x, end_y);
                }
            }
        }
        return path;
    }

    public void createGradients(int w, int h) {
        int[] colors = {primaryColor, secondaryColor, primaryColor};
        float[] stops = {0f, 0.5f, 1f};

        primaryGradient = new SweepGradient(w / 2, h / 2, colors, stops);
        secondaryGradient = new SweepGradient(w / 2, h / 2, colors, stops);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // ratio is the horizontal edge's share of the half-perimeter; e.g. 400 x 1000 gives 0.286,
        // so progress 0.2 ends the top line at x = 280, and progress 0.5 ends it on the right edge
        // at y = 1000 * 0.214 / 0.714 = 300.
        float ratio = width / (float) (width + height);
        float rev_ratio = 1f - ratio;

        double topRadians = Math.atan(height / (float) width);
        float topDegrees = (float) (topRadians * 180 / Math.PI);

        int end_x, end_y;
        if (progress < ratio) {
            end_x = (int) (width * progress / ratio);
            end_y = edgeInset;
        } else {
            end_x = width - edgeInset;
            end_y = (int) (height * (progress - ratio) / rev_ratio);
        }

        int checkpoint = 0;

        if (rtl) {
            flipMatrix.setScale(
                    -1f, 1f,
                    getWidth() / 2f, getHeight() / 2f);

            checkpoint = canvas.save();
            canvas.concat(flipMatrix);
        }

        // The two rotations stay 180 degrees apart, since the bottom line is the top line turned
        // half a turn about the center.
        float primaryDegrees = topDegrees + 180f + progress * 180f;
        primaryMatrix.reset();
        primaryMatrix.postRotate(primaryDegrees, width / 2, height / 2);
        primaryGradient.setLocalMatrix(primaryMatrix);
        primaryPaint.setShader(primaryGradient);

        Path topPath = buildEdgePath(0, edgeInset, end_x, end_y);
        canvas.drawPath(topPath, primaryPaint);

        int start_x = width;
        int start_y = height - edgeInset;

        if (progress < ratio) {
            end_x = (int) (width - width * progress / ratio);
            end_y = height - edgeInset;
        } else {
            end_x = edgeInset;
            end_y = (int) (height - height * (progress - ratio) / rev_ratio);
        }

        float secondaryDegrees = topDegrees + progress * 180f;
        secondaryMatrix.reset();
        secondaryMatrix.postRotate(secondaryDegrees, width / 2, height / 2);
        secondaryGradient.setLocalMatrix(secondaryMatrix);
        secondaryPaint.setShader(secondaryGradient);

        Path btmPath = buildEdgePath(start_x, start_y, end_x, end_y);
        canvas.drawPath(btmPath, secondaryPaint);

        if (rtl)
            canvas.restoreToCount(checkpoint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        createGradients(w, h);
    }

    public void setRTL(boolean rtl) {
        this.rtl = rtl;
    }

    public void setColor(int color) {
        // If the second value of contrastPair is black, the given color becomes primary and black
        // secondary; otherwise the returned color becomes primary and the given color secondary.
        int contrastColor = (Integer) ContrastColors.contrastPair(color, 0).second;
        if (contrastColor == Color.BLACK) {
            primaryColor = color;
            secondaryColor = contrastColor;
        } else {
            primaryColor = contrastColor;
            secondaryColor = color;
        }

        createGradients(getWidth(), getHeight());
    }

    public void setTopArcRatio(float ratio) {
        topArcRatio = ratio;
    }

    public void setBottomArcRatio(float ratio) {
        bottomArcRatio = ratio;
    }

    @Keep
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}

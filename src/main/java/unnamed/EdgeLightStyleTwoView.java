/*
 * Strokes a rounded rectangle around the view whose opacity follows an animator running from 0 to
 * 1. Because the repeat mode is REVERSE, alternate passes run back from 1 to 0. The update
 * listener stores progress and invalidates the view, and onDraw derives the alpha from progress
 * and the corner radius from the two arc ratios. The ratio setters only store their values, which
 * the next frame picks up. stopAnimation cancels the animator, resets progress and redraws, and
 * nothing is drawn while the animator is stopped.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Edge light style 2: the whole screen outline (corners rounded by the top and bottom arc
 * ratios) breathes, fading in and out once per run.
 */
public final class EdgeLightStyleTwoView extends ArcEdgeLightView {
    public final ValueAnimator pulseAnimator;
    public final Paint paint;
    public final RectF bounds = new RectF();
    public int color = Color.RED;
    /**
     * Arc ratios are fractions of the view's shorter side.
     */
    public float topArcRatio = 0.15f;
    public float bottomArcRatio = 0.15f;
    public float progress;

    public EdgeLightStyleTwoView(Context context) {
        super(context);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(16f);
        this.paint.setColor(color);
        this.pulseAnimator = ValueAnimator.ofFloat(0f, 1f);
        this.pulseAnimator.setDuration(1000);
        // With REVERSE, odd repeats run from 1 back to 0, so playAnimation(2) fades the outline in
        // and then out.
        this.pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        this.pulseAnimator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    public final boolean isAnimating() {
        return pulseAnimator.isRunning();
    }

    @Override
    public final void stopAnimation() {
        pulseAnimator.cancel();
        progress = 0f;
        invalidate();
    }

    @Override
    public final void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    /**
     * No invalidate here, so a changed ratio shows on the next frame drawn.
     */
    @Override
    public final void setTopArcRatio(float ratio) {
        this.topArcRatio = ratio;
    }

    @Override
    public final void setBottomArcRatio(float ratio) {
        this.bottomArcRatio = ratio;
    }

    /** Runs for about count seconds (one fade in or out per second). */
    @Override
    public final void playAnimation(int count) {
        pulseAnimator.cancel();
        // A count below 1 only cancels any run in progress.
        if (count >= 1) {
            pulseAnimator.setRepeatCount(count - 1);
            pulseAnimator.start();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!pulseAnimator.isRunning()) return;
        int width = getWidth();
        int height = getHeight();
        float half = paint.getStrokeWidth() / 2f;
        // Bounds are inset by half the stroke width because the stroke is centered on the path;
        // with a 16 px stroke the rectangle starts 8 px in, so the stroke is not clipped.
        bounds.set(half, half, width - half, height - half);
        float shorter = Math.min(width, height);
        // When orientation is 1, the top and bottom ratios swap places.
        float top = shorter * (orientation == 1 ? bottomArcRatio : topArcRatio);
        float bottom = shorter * (orientation == 1 ? topArcRatio : bottomArcRatio);
        // Alpha tracks progress linearly, so progress 0.5 gives 127.
        paint.setAlpha((int) (255 * progress));
        // drawRoundRect takes one radius for all corners, so the two are averaged: with a shorter
        // side of 1080 and ratios 0.15 and 0.25, the radii 162 and 270 give 216.
        float radius = (top + bottom) / 2f;
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}

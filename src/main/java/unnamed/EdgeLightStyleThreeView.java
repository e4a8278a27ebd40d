/*
 * Draws a bright gradient band on the left and right edges that sweeps along the view's height
 * while its animator runs, and draws nothing when the animator is stopped. The update listener
 * stores the animated fraction in progress and invalidates the view. onDraw maps progress to a
 * band center and builds a vertical gradient from the color. It fills one strip on each side,
 * using the reversed and inset values inherited from ArcEdgeLightView. playAnimation restarts the
 * animator for count passes, and stopAnimation cancels it and redraws the edges blank.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Edge light style 3: light runs down both long edges as a bright band that moves from top to
 * bottom (no rounded corners, so the arc ratios are unused).
 */
public final class EdgeLightStyleThreeView extends ArcEdgeLightView {
    public final ValueAnimator runAnimator;
    public final Paint paint;
    public int color = Color.RED;
    public float progress;

    public EdgeLightStyleThreeView(Context context) {
        super(context);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.runAnimator = ValueAnimator.ofFloat(0f, 1f);
        this.runAnimator.setDuration(1000);
        // RESTART makes every pass sweep in the same direction; the repeat count itself is set on
        // each call to playAnimation.
        this.runAnimator.setRepeatMode(ValueAnimator.RESTART);
        this.runAnimator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    public final boolean isAnimating() {
        return runAnimator.isRunning();
    }

    @Override
    public final void stopAnimation() {
        runAnimator.cancel();
        invalidate();
    }

    @Override
    public final void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    public final void setTopArcRatio(float ratio) {
    }

    @Override
    public final void setBottomArcRatio(float ratio) {
    }

    /** Runs for about count seconds (one pass per second). */
    @Override
    public final void playAnimation(int count) {
        runAnimator.cancel();
        // The repeat count means extra passes, so count 3 gives repeat count 2 and three 1000 ms
        // sweeps; a count below 1 leaves the animator cancelled.
        if (count >= 1) {
            runAnimator.setRepeatCount(count - 1);
            runAnimator.start();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing depends only on the running state, so the invalidate after cancel clears both
        // edges.
        if (!runAnimator.isRunning()) return;
        int width = getWidth();
        int height = getHeight();
        float band = height / 4f;
        // The band is a quarter of the height, and its center moves from half a band above the top
        // to half a band below the bottom: at height 800 the band is 200 and the center goes from
        // -100 to 900, or from 900 to -100 when reversed.
        float center = reversed ? height - progress * (height + band) + band / 2f : progress * (height + band) - band / 2f;
        // Clearing only the alpha byte keeps the RGB values, so the band fades out in its own hue
        // rather than toward transparent black.
        int transparent = color & 0x00FFFFFF;
        paint.setShader(new LinearGradient(0, center - band / 2f, 0, center + band / 2f,
                new int[]{transparent, color, transparent}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
        // Each strip is twice the inherited inset wide.
        float edge = inset * 2f;
        canvas.drawRect(0, 0, edge, height, paint);
        canvas.drawRect(width - edge, 0, width, height, paint);
    }
}

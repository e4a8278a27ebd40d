/*
 * Strokes a rounded outline just inside the view's edges with a sliding four-color gradient until
 * a deadline passes. Corner radii are fractions of the shorter side and are rebuilt into arcPath
 * on every size, ratio or position change. startAnimation sets the deadline, and onDraw then
 * schedules its own frames. Each frame draws a wide blurred glow with a sharp line on top.
 */
package unnamed;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

public final class ArcShimmerView extends ArcEdgeLightView {

    public final int[] gradientColors;
    public final float[] gradientPositions;
    public final Paint paint;
    public final Paint glowPaint;
    public Path arcPath;
    /**
     * Fractions of min(width, height); 0.15 on a 400x200 view gives 30-pixel corner radii.
     */
    public float topArcRatio = 0.15f;
    public float bottomArcRatio = 0.15f;
    /**
     * Gradient start x in pixels, moved 10 per frame and kept within 0..width.
     */
    public float shimmerOffset = 0;
    public BlurMaskFilter blurFilter = null;
    public long expireTime = 0;

    public ArcShimmerView(Context context) {
        super(context);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20);

        gradientColors = new int[]{0xFFE91E63, 0xFFFFC107, 0xFF4CAF50, 0xFF2196F3};
        gradientPositions = new float[]{0.0f, 0.33f, 0.66f, 1.0f};

        blurFilter = new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL);

        // Copies the stroke style and anti-aliasing of paint, then widens the stroke to 60 and
        // blurs it, so it shows as a halo behind the 20-pixel line.
        glowPaint = new Paint(paint);
        glowPaint.setAntiAlias(true);
        glowPaint.setMaskFilter(blurFilter);
        glowPaint.setStrokeWidth(60);
        glowPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean isAnimating() {
        return expireTime != 0 && expireTime >= System.currentTimeMillis();
    }

    @Override
    public void setArcRatios(float row, float column) {
        topArcRatio = row;
        bottomArcRatio = column;
        updatePath();
    }

    @Override
    public void setPosition(int pos, boolean row) {
        this.position = pos;
        this.reversed = row;
        updatePath();
    }

    @Override
    public void startAnimation(int durationSeconds) {
        // Multiplying by 1000L keeps the product in long arithmetic, so large second counts can't
        // overflow int; 5 seconds puts the deadline 5000 ms ahead.
        expireTime = System.currentTimeMillis() + durationSeconds * 1000L;
        invalidate();
    }

    @Override
    public void stopAnimation() {
        // No redraw is requested here; the outline stops being drawn at the next onDraw, which
        // finds no active deadline.
        expireTime = 0;
    }

    public final void updatePath() {
        float width = getWidth();
        float height = getHeight();
        int bottom = (int) (Math.min(width, height) * bottomArcRatio);
        int top = (int) (Math.min(width, height) * topArcRatio);
        // Corner radii depend on which edge the view sits on
        int topLeft;
        int topRight;
        int bottomRight;
        int bottomLeft;
        if (this.position == 3) {
            topLeft = bottom;
            topRight = top;
            bottomRight = top;
            bottomLeft = bottom;
        } else if (this.position == 1) {
            topLeft = top;
            topRight = bottom;
            bottomRight = bottom;
            bottomLeft = top;
        } else {
            topLeft = top;
            topRight = top;
            bottomRight = bottom;
            bottomLeft = bottom;
        }

        this.arcPath = new Path();

        float m = inset;
        // Traces clockwise from the top-left along the top, right, bottom and left edges, adding a
        // 90-degree arc at each corner whose radius is positive; inset pulls the path in from the
        // bounds.
        this.arcPath.moveTo((float) topLeft, m);
        this.arcPath.lineTo(width - (float) topRight - m, m);
        if (topRight > 0) {
            this.arcPath.arcTo(new RectF(width - (float) topRight - m, m, width - m, (float) topRight), -90.0f, 90.0f);
        }
        this.arcPath.lineTo(width - m, height - (float) bottomRight - m);
        if (bottomRight > 0) {
            this.arcPath.arcTo(new RectF(width - (float) bottomRight, height - (float) bottomRight, width - m, height - m), 0.0f, 90.0f);
        }
        this.arcPath.lineTo((float) (bottomLeft + inset), height - m);
        if (bottomLeft > 0) {
            this.arcPath.arcTo(new RectF(m, height - (float) bottomLeft, (float) bottomLeft, height - m), 90.0f, 90.0f);
        }
        this.arcPath.lineTo(m, (float) (topLeft + inset));
        if (topLeft > 0) {
            this.arcPath.arcTo(new RectF(m, m, (float) topLeft, (float) topLeft), 180.0f, 90.0f);
        }
        this.arcPath.close();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (expireTime != 0 && expireTime >= System.currentTimeMillis()) {
            // The gradient spans one view width starting at shimmerOffset; MIRROR tiling reflects
            // the colors past that span, so the color stays continuous as the offset moves.
            float endX = shimmerOffset + getWidth();
            Shader.TileMode tileMode = Shader.TileMode.MIRROR;
            float[] gradientPositions = this.gradientPositions;
            int[] gradientColors = this.gradientColors;

            Shader shader = new LinearGradient(shimmerOffset, 0, endX, 0, gradientColors, gradientPositions, tileMode);

            glowPaint.setShader(shader);
            canvas.drawPath(arcPath, glowPaint);
            paint.setShader(shader);
            canvas.drawPath(arcPath, paint);

            // When reversed, the shimmer moves left and wraps from below 0 back to the width;
            // otherwise it moves right and wraps past the width back to 0.
            if (this.reversed) {
                shimmerOffset -= 10;
                if (shimmerOffset < 0) {
                    shimmerOffset = getWidth();
                }
            } else {
                shimmerOffset += 10;
                if (shimmerOffset > getWidth()) {
                    shimmerOffset = 0;
                }
            }
            // Requests the next frame; the loop ends at the first draw after the deadline, because
            // this line is then not reached.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and height are 0 before layout, so the path must be rebuilt once the real size is
        // known.
        updatePath();
    }

    @Override
    public void setColor(int color) {
    }

    @Override
    public void setTopArcRatio(float ratio) {
        topArcRatio = ratio;
        updatePath();
    }

    @Override
    public void setBottomArcRatio(float ratio) {
        bottomArcRatio = ratio;
        updatePath();
    }
}

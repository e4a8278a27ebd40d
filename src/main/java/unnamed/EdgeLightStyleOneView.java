/*
 * Draws an animated edge light as two stroked paths that grow around the view's border from
 * opposite corners, each shaded by a rotated sweep gradient. An update listener is attached to a
 * 0-to-1 animator, and onDraw draws only while that animator runs. It turns the progress field
 * into an end point along the top then right edge for the first path, and along the bottom then
 * left edge for the second. buildArc traces the straight runs and the rounded corners, whose radii
 * come from the arc ratios. Gradients are rebuilt when the size or color changes.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SweepGradient;

public final class EdgeLightStyleOneView extends ArcEdgeLightView {
    /**
     * Runs from 0 to 1 over 2000 ms and reverses direction on each repeat; while it is stopped,
     * onDraw draws nothing.
     */
    public final ValueAnimator rotationAnimator;
    public final Paint firstPaint;
    public final Paint secondPaint;
    public final Path arcPath;
    /**
     * Starts as opaque red (0xFFFF0000). secondColor stays 0 until setColor assigns it.
     */
    public int firstColor;
    public int secondColor;
    /**
     * Compared against widthRatio in onDraw: below it the first end lies on the top edge, at or
     * above it on the right edge.
     */
    public float progress;
    /**
     * Corner radii are these fractions of the smaller view dimension; for example, 0.15 on a
     * 400x800 view gives 60 px.
     */
    public float topArcRatio;
    public float bottomArcRatio;
    public SweepGradient firstGradient;
    public SweepGradient secondGradient;
    public final Matrix flipMatrix;
    public final Matrix firstMatrix;
    public final Matrix secondMatrix;
    /**
     * Pulls the paths 8 px in from the edges, half the 16 px stroke width, so the centered
     * stroke's outer edge meets the border.
     */
    public final int inset;

    public EdgeLightStyleOneView(Context context) {
        super(context);
        this.inset = 8;
        this.firstColor = -65536;
        this.firstGradient = null;
        this.secondGradient = null;
        this.topArcRatio = 0.15f;
        this.bottomArcRatio = 0.15f;
        this.flipMatrix = new Matrix();
        this.arcPath = new Path();
        this.firstMatrix = new Matrix();
        this.secondMatrix = new Matrix();

        this.firstPaint = new Paint();
        this.firstPaint.setColor(this.firstColor);
        this.firstPaint.setStrokeWidth(16f);
        this.firstPaint.setStyle(Paint.Style.STROKE);

        this.secondPaint = new Paint();
        this.secondPaint.setColor(this.firstColor);
        this.secondPaint.setStrokeWidth(16f);
        this.secondPaint.setStyle(Paint.Style.STROKE);

        this.rotationAnimator = ValueAnimator.ofFloat(0f, 1f);
        this.rotationAnimator.setDuration(2000);
        this.rotationAnimator.setRepeatMode(ValueAnimator.REVERSE);
        this.rotationAnimator.addUpdateListener(new ProgressUpdateListener(this, (byte) 4));
    }

    @Override
    public final boolean isAnimating() {
        return this.rotationAnimator != null && this.rotationAnimator.isRunning();
    }

    /**
     * The new ratios apply from the next buildArc call; no redraw is requested here.
     */
    @Override
    public final void setArcRatios(float top, float bottom) {
        this.topArcRatio = top;
        this.bottomArcRatio = bottom;
    }

    /**
     * Orientation 1 makes buildArc swap the top and bottom radii; mirrored flips the drawing
     * horizontally in onDraw.
     */
    @Override
    public final void setOrientation(int orientation, boolean mirrored) {
        this.orientation = orientation;
        this.mirrored = mirrored;
    }

    /**
     * Cancels any running animation first. The run count is count/2, alternating direction: count
     * 2 gives repeatCount 0 and one forward run, count 5 gives repeatCount 1 and a forward then a
     * reverse run, and counts below 2 leave it stopped.
     */
    @Override
    public final void playAnimation(int count) {
        if (this.rotationAnimator != null && this.rotationAnimator.isRunning()) {
            this.rotationAnimator.cancel();
        }
        if (count >= 2) {
            this.rotationAnimator.setRepeatCount((count / 2) - 1);
            this.rotationAnimator.start();
        }
    }

    /**
     * invalidate makes onDraw run again, and because the animator has stopped, that pass draws no
     * light, which clears the edge.
     */
    @Override
    public final void stopAnimation() {
        if (this.rotationAnimator != null) {
            this.rotationAnimator.cancel();
            invalidate();
        }
    }

    /**
     * Rebuilds arcPath from a corner to an end point. startX 0 starts at the top-left and runs
     * right along the top, around the top-right corner and down the right edge. Any other startX
     * starts at the bottom-right and runs left along the bottom, around the bottom-left corner and
     * up the left edge.
     */
    public final void buildArc(int startX, int startY, int endX, int endY) {
        Path path = this.arcPath;
        path.reset();
        int width = getWidth();
        int height = getHeight();
        int bottomRadius = (int) (Math.min(width, height) * this.bottomArcRatio);
        int topRadius = (int) (Math.min(width, height) * this.topArcRatio);

        // In orientation 1 the top-right corner uses the bottom ratio and the bottom-left corner
        // uses the top ratio.
        if (this.orientation == 1) {
            int tmp = topRadius;
            topRadius = bottomRadius;
            bottomRadius = tmp;
        }

        int inset = this.inset;
        if (startX == 0) {
            path.moveTo(startX, startY + inset);
            // The end is still on the top edge before the corner begins, so a straight line is
            // enough.
            if (endY == 0 && endX < (width - topRadius)) {
                path.lineTo(endX, startY + inset);
                return;
            }
            // The end lies below the corner, so the path takes the full 90-degree corner and then
            // runs down the right edge.
            if (endY > topRadius) {
                int arcStartX = width - topRadius;
                path.lineTo(arcStartX - inset, startY + inset);
                if (topRadius > 0) {
                    path.arcTo(arcStartX, startY + inset, width - inset, topRadius, -90.0f, 90.0f, false);
                }
                path.lineTo(endX - inset, endY);
                return;
            } else {
                int arcStartX = width - topRadius;
                path.lineTo(arcStartX - inset, startY + inset);
                if (topRadius > 0) {
                    // The end lies within the corner, so the sweep is an integer share of 90
                    // degrees. For width 400 and radius 60 (arcStartX 340), the end (370, 0) gives
                    // 30*45/60 = 22, the end (400, 0) gives 45, and the end (400, 60) gives 90.
                    path.arcTo(arcStartX, startY + inset, width - inset, topRadius, -90.0f, (((endY - arcStartX) + endX) * 45) / topRadius, false);
                    return;
                }
            }
        } else {
            path.moveTo(startX, startY - inset);
            // The end is still on the bottom edge before the bottom-left corner, so a straight
            // line is enough.
            if (endY == height && endX > bottomRadius) {
                path.lineTo(endX, startY - inset);
                return;
            }
            int arcStartY = height - bottomRadius;
            // The end lies above the corner, so the path takes the full corner and then runs up
            // the left edge.
            if (endY < arcStartY) {
                path.lineTo(bottomRadius + inset, startY - inset);
                if (bottomRadius > 0) {
                    path.arcTo(inset, arcStartY, bottomRadius, startY - inset, 90.0f, 90.0f, false);
                }
                path.lineTo(endX + inset, endY);
                return;
            } else {
                path.lineTo(bottomRadius + inset, startY - inset);
                if (bottomRadius > 0) {
                    // Same share-of-90 rule for the bottom-left corner. For height 800 and radius
                    // 60, the end (30, 800) gives 30*45/60 = 22, and the end (0, 740) gives 90.
                    path.arcTo(inset, arcStartY, bottomRadius, startY - inset, 90.0f, (((bottomRadius - endX) + height) - endY) * 45 / bottomRadius, false);
                    return;
                }
            }
        }
    }

    /**
     * Both gradients use first, second, first at positions 0, 0.5 and 1, so the sweep wraps
     * without a seam and the second color sits opposite the start. The centers use integer halves,
     * so a 401-px width centers at 200.
     */
    public final void createGradients(int width, int height) {
        int[] colors = {this.firstColor, this.secondColor, this.firstColor};
        float[] positions = {0.0f, 0.5f, 1.0f};
        this.firstGradient = new SweepGradient((float) (width / 2), (float) (height / 2), colors, positions);
        this.secondGradient = new SweepGradient((float) (width / 2), (float) (height / 2), colors, positions);
    }

    /**
     * onDraw calls setLocalMatrix on both gradients, so they must already exist; they are built
     * only by onSizeChanged and setColor.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.rotationAnimator.isRunning()) {
            int width = getWidth();
            int height = getHeight();
            // The top edge's share of a half perimeter; for example, 400x800 gives 1/3, and the
            // right edge takes the remaining 2/3.
            float widthRatio = (float) width / (width + height);
            float heightRatio = 1.0f - widthRatio;
            // The angle of the corner diagonal in degrees, atan(height/width); 400x800 gives about
            // 63.4.
            float startAngle = (float) (Math.atan((float) height / (float) width) * 180.0 / Math.PI);

            int firstEndX, firstEndY;
            if (this.progress < widthRatio) {
                // For 400x800, progress 0.2 gives (0.2*400)/(1/3) = 240, so the end is (240, 0).
                // Progress 2/3 gives (400, 400).
                firstEndX = (int) ((this.progress * width) / widthRatio);
                firstEndY = 0;
            } else {
                firstEndX = width;
                firstEndY = (int) (((this.progress - widthRatio) * height) / heightRatio);
            }

            int savedLayer = 0;
            // The flip runs about the vertical center line, and the saved state is restored only
            // after both paths are drawn.
            if (this.mirrored) {
                float centerX = (float) getWidth() / 2;
                float centerY = (float) getHeight() / 2;
                this.flipMatrix.setScale(-1.0f, 1.0f, centerX, centerY);
                savedLayer = canvas.save();
                canvas.concat(this.flipMatrix);
            }

            // Rotation is the corner angle plus 180 plus progress times 180; for example, 63.4 +
            // 180 + 90 = 333.4 at progress 0.5.
            float sweepAngle = (float) (startAngle + 180.0f + (this.progress * 180.0f));
            this.firstMatrix.reset();
            this.firstMatrix.postRotate(sweepAngle, (float) (width / 2), (float) (height / 2));
            this.firstGradient.setLocalMatrix(this.firstMatrix);
            this.firstPaint.setShader(this.firstGradient);
            buildArc(0, 0, firstEndX, firstEndY);
            canvas.drawPath(this.arcPath, this.firstPaint);

            int secondEndX, secondEndY;
            if (this.progress < widthRatio) {
                // Mirrors the first end through the center: progress 0.2 on 400x800 gives (160,
                // 800).
                secondEndX = (int) ((width) - ((width * this.progress) / widthRatio));
                secondEndY = height;
            } else {
                secondEndX = 0;
                secondEndY = (int) ((height) - (((this.progress - widthRatio) * height) / heightRatio));
            }

            // Lacks the 180-degree offset, so this gradient stays half a turn from the first one.
            float secondSweepAngle = startAngle + (this.progress * 180.0f);
            this.secondMatrix.reset();
            this.secondMatrix.postRotate(secondSweepAngle, (float) (width / 2), (float) (height / 2));
            this.secondGradient.setLocalMatrix(this.secondMatrix);
            this.secondPaint.setShader(this.secondGradient);
            // buildArc overwrites arcPath, so the first path has to be drawn before this second
            // call.
            buildArc(width, height, secondEndX, secondEndY);
            canvas.drawPath(this.arcPath, this.secondPaint);

            if (this.mirrored) {
                canvas.restoreToCount(savedLayer);
            }
        }
    }

    /**
     * Both gradient centers depend on the size, so the gradients are rebuilt for each new size.
     */
    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        createGradients(width, height);
    }

    @Override
    public void setBottomArcRatio(float ratio) {
        this.bottomArcRatio = ratio;
    }

    /**
     * The second value from contrastColors decides the roles. When it is black (0xFF000000), the
     * given color leads and black becomes the middle color; otherwise the two colors swap places.
     */
    @Override
    public void setColor(int color) {
        int secondaryColor = ((Integer) FontCache.contrastColors(color, 0).second).intValue();
        if (secondaryColor == -16777216) {
            this.firstColor = color;
            this.secondColor = secondaryColor;
        } else {
            this.firstColor = secondaryColor;
            this.secondColor = color;
        }
        createGradients(getWidth(), getHeight());
    }

    @Override
    public void setTopArcRatio(float ratio) {
        this.topArcRatio = ratio;
    }
}

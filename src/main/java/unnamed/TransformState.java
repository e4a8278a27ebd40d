/*
 * Holds a 2D start point, a 2D end point and a Matrix. reset puts the start at the origin and the
 * end at (1, 0); scale and translate change the points in place and never touch the matrix.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.Arrays;

public final class TransformState {
    public final Matrix matrix;
    public final float[] startPoints;
    public final float[] endPoints;

    public TransformState() {
        this.startPoints = new float[2];
        this.endPoints = new float[2];
        this.endPoints[0] = 1.0f;
        this.matrix = new Matrix();
    }

    public TransformState(float[] startPoints, float[] endPoints) {
        this.startPoints = new float[2];
        this.endPoints = new float[2];
        // The first two entries of each argument are copied, so later edits to the caller's arrays
        // do not affect this state; arrays shorter than 2 throw.
        System.arraycopy(startPoints, 0, this.startPoints, 0, 2);
        System.arraycopy(endPoints, 0, this.endPoints, 0, 2);
        this.matrix = new Matrix();
    }

    public final void reset() {
        Arrays.fill(this.startPoints, 0.0f);
        Arrays.fill(this.endPoints, 0.0f);
        this.endPoints[0] = 1.0f;
        this.matrix.reset();
    }

    public final void scale(float f) {
        float[] fArr = this.startPoints;
        // Only y coordinates are scaled, since x is multiplied by 1; for example, scale(2) turns
        // an end point of (1, 3) into (1, 6).
        fArr[0] = fArr[0] * 1.0f;
        fArr[1] = fArr[1] * f;
        fArr = this.endPoints;
        fArr[0] = fArr[0] * 1.0f;
        fArr[1] = fArr[1] * f;
    }

    /**
     * Moves only the start point along x, so translate(0.5) takes the start from (0, 0) to (0.5,
     * 0) and leaves the end unchanged.
     */
    public final void translate(float f) {
        float[] fArr = this.startPoints;
        fArr[0] = fArr[0] + f;
        fArr[1] = fArr[1] + 0.0f;
    }
}

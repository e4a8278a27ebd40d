/*
 * Base for drawers that paint an item onto a Canvas through a Matrix; each instance owns its own
 * Matrix, and one identity Matrix is shared statically.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class MatrixDrawer {
    public static final Matrix IDENTITY_MATRIX;
    public final Matrix matrix = new Matrix();

    static {
        IDENTITY_MATRIX = new Matrix();
    }

    public abstract void draw(final Matrix matrix, final DrawItem item, final int n, final Canvas canvas);
}

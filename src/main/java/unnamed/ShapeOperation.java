package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/** One step of a shape path, applied to a Path under a transform. */
public abstract class ShapeOperation {
    public final Matrix matrix = new Matrix();

    public abstract void applyTo(Matrix transform, Path path);
}

/*
 * Draws the inherited shape everywhere except inside a rectangle held in a ShapeState.
 * setShapeBounds changes that rectangle and redraws only when it actually differs. mutate swaps in
 * a new ShapeState built from the current one, so later bound changes go to that new object.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ClipOutShapeDrawable extends ga1 {
    public static final int DEFAULT_VALUE;
    public ShapeState shapeState;

    public ClipOutShapeDrawable(ShapeAppearance shapeAppearance) {
        super(shapeAppearance);
    }

    @Override
    public final void h(Canvas canvas) {
        // An empty rectangle cuts nothing out, so the save, clip and restore steps are skipped.
        if (!this.shapeState.clipBounds.isEmpty()) {
            canvas.save();
            canvas.clipOutRect(this.shapeState.clipBounds);
            super.h(canvas);
            canvas.restore();
            return;
        }
        super.h(canvas);
    }

    @Override
    public final Drawable mutate() {
        ShapeState shapeState = new ShapeState(this.shapeState);
        this.shapeState = shapeState;
        return this;
    }

    public final void setShapeBounds(float f, float f2, float f3, float f4) {
        RectF rectF = this.shapeState.clipBounds;
        // Equal bounds return early so no needless invalidateSelf redraw is queued.
        if (f == rectF.left && f2 == rectF.top && f3 == rectF.right && f4 == rectF.bottom) {
            return;
        }
        rectF.set(f, f2, f3, f4);
        invalidateSelf();
    }

    static {
        DEFAULT_VALUE = 0;
    }
}

/*
 * Target with fixed dimensions given at construction; clearing a load does nothing.
 */
package unnamed;

public abstract class SizedTarget extends BaseTarget {
    public final int width;
    public final int height;

    public SizedTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onLoadCleared(SizeCallback p0) {
    }

    @Override
    public final void getSize(SizeCallback callback) {
        int width = this.width;
        int height = this.height;
        // Valid sizes go straight to the callback; otherwise failWithMessage receives a message
        // naming both values, and onSizeReady is not called.
        if (DimensionUtil.areValidDimensions(width, height)) {
            callback.onSizeReady(width, height);
            return;
        }
        ErrorUtils.failWithMessage("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: ", width, " and height: ", height, ", either provide dimensions in the constructor" + " or call override()");
    }
}

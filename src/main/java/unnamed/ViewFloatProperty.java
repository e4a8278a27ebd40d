/*
 * A float property that reads and writes one View transform chosen by propertyId: 0 alpha, 1
 * scaleX, 2 scaleY, 3 rotation, 4 rotationX, and any other id rotationY. get and set use the same
 * mapping, so a value read with one id can be written back to the same attribute.
 */
package unnamed;

import android.view.View;

public final class ViewFloatProperty extends FloatPropertyBase {
    /**
     * Fixed at construction; an id outside 0 to 4 falls through to rotationY in both get and set.
     */
    public final byte propertyId;

    public ViewFloatProperty(byte id) {
        super();
        propertyId = id;
    }

    @Override
    public final float get(Object target) {
        switch (propertyId) {
            case 0:
                return ((View) target).getAlpha();
            case 1:
                return ((View) target).getScaleX();
            case 2:
                return ((View) target).getScaleY();
            case 3:
                return ((View) target).getRotation();
            case 4:
                return ((View) target).getRotationX();
            default:
                return ((View) target).getRotationY();
        }
    }

    @Override
    public final void set(Object target, float value) {
        switch (propertyId) {
            case 0:
                ((View) target).setAlpha(value);
                return;
            case 1:
                ((View) target).setScaleX(value);
                return;
            case 2:
                ((View) target).setScaleY(value);
                return;
            case 3:
                ((View) target).setRotation(value);
                return;
            case 4:
                ((View) target).setRotationX(value);
                return;
            default:
                ((View) target).setRotationY(value);
                return;
        }
    }
}

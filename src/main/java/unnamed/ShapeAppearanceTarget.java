/*
 * Contract for objects that can be given a Material ShapeAppearanceModel.
 */
package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

public interface ShapeAppearanceTarget {
   void setShapeAppearanceModel(ShapeAppearanceModel model);
}

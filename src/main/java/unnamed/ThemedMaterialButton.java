/*
 * MaterialButton subclass offering only the three-argument constructor, which passes context,
 * attributes and the third argument to super unchanged.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

public final class ThemedMaterialButton extends MaterialButton {

  public ThemedMaterialButton(Context context, AttributeSet attributeSet, int myRef) {
    super(context, attributeSet, myRef);
  }
}

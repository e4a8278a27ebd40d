/*
 * A StyleSpan fixed to bold, so callers pass no style.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/** Bold text. */
public class BoldStyleSpan extends StyleSpan {

    public BoldStyleSpan() {
        super(Typeface.BOLD);
    }
}

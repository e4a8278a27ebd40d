/*
 * Underlines the spanned text, just as the platform UnderlineSpan does.
 */
package unnamed;

import android.text.style.UnderlineSpan;

/** Underlined text. */
public class UnderlineSpan2 extends UnderlineSpan {

    public UnderlineSpan2() {
        super();
    }
}

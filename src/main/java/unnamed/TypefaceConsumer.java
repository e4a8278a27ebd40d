/*
 * Applies a received Typeface to a text view through the static applyTypeface of one of three view
 * classes, chosen by kind.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

public final class TypefaceConsumer implements ValueConsumer {
    public final byte kind;
    public final TextView view;

    public TypefaceConsumer(TextView textView, byte b) {
        this.kind = b;
        this.view = textView;
    }

    @Override
    public final void accept(Object obj) {
        byte b = this.kind;
        TextView textView = this.view;
        // Kind 0 needs a FontTextView, 1 a FontLabelView, and any other byte a CompatTextView; a
        // mismatched view or a non-Typeface value throws ClassCastException.
        switch (b) {
            case 0:
                FontTextView.applyTypeface((FontTextView) textView, (Typeface) obj);
                return;
            case 1:
                FontLabelView.applyTypeface((FontLabelView) textView, (Typeface) obj);
                return;
            default:
                CompatTextView.applyTypeface((CompatTextView) textView, (Typeface) obj);
                return;
        }
    }
}

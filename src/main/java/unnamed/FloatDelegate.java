/*
 * TextViewDelegate that passes progress callbacks, int and float unchanged, to
 * CompatTextView.dispatchProgress for the wrapped view.
 */
package unnamed;

public final class FloatDelegate extends TextViewDelegate {
    public final CompatTextView view;

    public FloatDelegate(CompatTextView textView) {
        super(textView);
        this.view = textView;
    }

    @Override
    public final void onProgress(int i, float f) {
        CompatTextView.dispatchProgress(this.view, i, f);
    }
}

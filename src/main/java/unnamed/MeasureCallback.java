package unnamed;

/** A view that measures itself together with its layout widget. */
public interface MeasureCallback {
    void measure(ConstraintWidgetContainer widget, int widthMeasureSpec, int heightMeasureSpec);
}

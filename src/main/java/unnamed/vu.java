package unnamed;

/** The root widget of the layout solver. */
public class vu extends uu {
    /** Measures a widget with the measurer and takes the measured size. */
    public static void V(uu widget, ju measurer, mg measure) {
        measure.horizontalBehavior = widget.p0[0];
        measure.verticalBehavior = widget.p0[1];
        measure.horizontalDimension = widget.k();
        measure.verticalDimension = widget.q();
        measurer.a(widget, measure);
        widget.width = measure.measuredWidth;
        widget.height = measure.measuredHeight;
        widget.measureRequested = false;
    }
}

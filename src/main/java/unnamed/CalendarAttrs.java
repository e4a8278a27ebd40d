package unnamed;

/**
 * The attributes a calendar item style is read from: insetLeft, insetRight, insetTop,
 * insetBottom, itemFillColor, itemShapeAppearance, itemShapeAppearanceOverlay, itemStrokeColor,
 * itemStrokeWidth and itemTextColor, at indexes 0 to 9.
 */
public final class CalendarAttrs {
    public static final int[] attrs = com.google.android.material.R.styleable.MaterialCalendarItem;

    private CalendarAttrs() {
    }
}

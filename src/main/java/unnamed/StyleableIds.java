package unnamed;

/** Styleable attribute arrays of the AppCompat widgets. */
public final class StyleableIds {
    /** ActionBar attributes (index 3 contentInsetEnd, 7 contentInsetStart, 27 title, ...). */
    public static final int[] ACTION_BAR = androidx.appcompat.R.styleable.ActionBar;

    private StyleableIds() {
    }
}

package support;

import com.oblavel.lockscreen.R;

/** Styleable attribute arrays of the color picker preference. */
public final class Styleables {

    /**
     * 0 initial color, 1 show alpha slider, 2 show brightness slider, 3 show dialog buttons,
     * 4 corner radius, 5 positive text, 6 negative text, 7 title, 8 palette, 9 selector.
     */
    public static final int[] COLOR_PICKER_PREFERENCE = R.styleable.ColorPickerPreference;

    private Styleables() {
    }
}

package unnamed;

import com.oblavel.lockscreen.R;

/** The styleable attribute arrays the custom preferences and views read their XML attributes from. */
public final class StyleableAttributes {

    /** Text preferences: useSimpleSummaryProvider. */
    public static final int[] styleableText = R.styleable.EditTextPreference;
    /** List preferences: entries, entryValues, useSimpleSummaryProvider. */
    public static final int[] styleableList = R.styleable.ListPreference;
    /** Color preferences: the plain preference attributes. */
    public static final int[] styleableColor = R.styleable.Preference;
    /** Title-and-content text preference: the dialog preference attributes. */
    public static final int[] attrs = R.styleable.DialogPreference;
    public static final int[] FIELD_FORMAT_PREFERENCE = R.styleable.EditTextPreference;
    public static final int[] SEARCH_LIST_ATTRS = R.styleable.ListPreference;
    public static final int[] MULTI_APP_LIST_PREFERENCE = R.styleable.MultiSelectListPreference;
    /** 0 sliderMax, 1 sliderMin, 2 sliderStep. */
    public static final int[] SLIDER_ATTRS = R.styleable.SliderPreference;
    /** 0 fontSliderMax, 1 fontSliderMin. */
    public static final int[] FONT_SLIDER_PREFERENCE = R.styleable.FontSliderPreference;
    /** 0..3 radioHide1..4, 4..7 radioIcon1..4. */
    public static final int[] MULTI_RADIO_IMAGE_ATTRS = R.styleable.MultiRadioImagePreference;
    /** 0 fadingShuffle, 1 fadingTexts, 2 fadingTimeout. */
    public static final int[] FADING_TEXT_VIEW = R.styleable.FadingTextView;

    private StyleableAttributes() {
    }
}

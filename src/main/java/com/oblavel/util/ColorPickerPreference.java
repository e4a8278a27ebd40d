/*
 * A preference row that shows a color swatch and opens a color picker dialog to choose or remove a
 * color. Each constructor reads styled attributes into fields and then calls setupDialog, which
 * builds the dialog once from those fields, so the attributes must be read first. All instances
 * share one static summary provider. A click runs onClick, which re-saves the current color
 * through saveColor, leaves flag edit mode, picks a title and shows the dialog. saveColor writes
 * shared preferences and notifies dependents and the row, so onBindViewHolder redraws the swatch;
 * a color of 0 disables dependents and leaves the swatch unfilled or rainbow-styled.
 */
package com.oblavel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.preference.Preference;

import com.oblavel.lockscreen.R;
import com.skydoves.colorpickerview.ColorPickerView;

import colorpicker.ButtonAction;
import colorpicker.ColorFlagView;
import colorpicker.ColorSummaryProvider;
import colorpicker.ConfirmAction;

import colorstore.ColorStore;

import androidx.appcompat.app.AlertDialog;
import dialogs.ClickAction;

import com.skydoves.colorpickerview.flag.FlagMode;

import com.skydoves.colorpickerview.ColorPickerDialog;

import preferences.KeyAction;
import androidx.preference.PreferenceViewHolder;

import support.ShowAction;
import support.Styleables;

public final class ColorPickerPreference extends Preference {

    // Data
    public int color; // stored color (or 0 = no color)
    /**
     * Read from attribute 0 when present. It is the picker's starting color and the swatch
     * fallback when no value is stored under the key.
     */
    public int initialColor = Color.WHITE; // initial color for the color picker dialog
    /**
     * Read with getDimensionPixelSize, so it is in pixels; the default of 10 is also used directly
     * as pixels.
     */
    public int cornerRadius = 10; // color box corner radius

    // Drawables
    public Drawable selectorDrawable;

    // The Color Picker dialog
    public com.skydoves.colorpickerview.ColorPickerView colorPickerView;
    /**
     * Created once in setupDialog and reused for every click, so changing fields later does not
     * rebuild it.
     */
    public AlertDialog colorDialog;
    /**
     * Both slider flags are applied only inside setupDialog, so they must be set from attributes
     * before it runs.
     */
    public boolean showAlphaSlider = true;
    public boolean showBrightnessSlider = true;

    // The preference's colorbox
    public View colorBox;

    // Used to set a special value
    public String specialValue = null;

    /**
     * Filled by setTitle from its mapping; any nonzero value wins over titleText when onClick
     * titles the dialog.
     */
    public int titleResId = 0;
    /**
     * Read from attribute 7 and used as the dialog title only while titleResId is still 0.
     */
    public String titleText = null;

    /**
     * Maps the row's title resource to the matching dialog title. For an id not listed here,
     * titleResId keeps its old value, which is 0 unless set before, and onClick() then falls back to
     * titleText.
     */
    @Override
    public final void setTitle(int titleId) {
        // The row title is updated first, so an unmapped id still changes the row, only not the
        // dialog title.
        super.setTitle(titleId);

        switch(titleId)
        {
            case R.string.clock_color_title:
                titleResId = R.string.select_clock_color_title;
                break;

            case R.string.end_color_title:
                titleResId = R.string.select_font_gradient_color_title;
                break;

            case R.string.third_ring_color_title:
                titleResId = R.string.select_third_ring_color_title;
                break;

            case R.string.time_bar_color_title:
                titleResId = R.string.select_time_bar_color_title;
                break;

            case R.string.battery_level_color_title:
                titleResId = R.string.select_battery_level_color_title;
                break;

            case R.string.battery_level_gradient_color_title:
                titleResId = R.string.select_battery_level_gradient_color_title;
                break;

            case R.string.font_color_title:
                titleResId = R.string.select_font_color_title;
                break;

            case R.string.today_color_title:
                titleResId = R.string.select_today_color_title;
                break;

            case R.string.week_label_color_title:
                titleResId = R.string.select_week_label_color_title;
                break;

            case R.string.hour_color_title:
                titleResId = R.string.select_hour_color_title;
                break;

            case R.string.minute_color_title:
                titleResId = R.string.select_minute_color_title;
                break;

            case R.string.third_color_title:
                titleResId = R.string.select_third_color_title;
                break;

            case R.string.background_color_title:
                titleResId = R.string.select_background_color_title;
                break;

            case R.string.background_end_color_title:
                titleResId = R.string.select_background_end_color_title;
                break;

            case R.string.clock_background_color_title:
                titleResId = R.string.select_clock_background_color_title;
                break;

            case R.string.object_color_title:
                titleResId = R.string.select_object_color_title;
                break;

            case R.string.object_end_color_title:
                titleResId = R.string.select_object_end_color_title;
                break;

            case R.string.icon_color_title:
                titleResId = R.string.select_icon_color_title;
                break;

            case R.string.frame_color_title:
                titleResId = R.string.select_frame_color_title;
                break;

            case R.string.photo_color_title:
                titleResId = R.string.select_photo_color_title;
                break;

            case R.string.badge_color_title:
                titleResId = R.string.select_badge_color_title;
                break;
        }
    }

    public ColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {

        // A defStyleRes of 0 means only the theme attribute defStyleAttr can supply default
        // values.
        super(context, attrs, defStyleAttr, 0);

        // obtain the preference's attributes
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.COLOR_PICKER_PREFERENCE, defStyleAttr, 0);
        // The finally block recycles the TypedArray even if reading an attribute throws.
        try {
            readAttributes(a);
        } finally {
            a.recycle();
        }

        // Must follow readAttributes, because setupDialog reads selectorDrawable, initialColor and
        // both slider flags.
        setupDialog();

        // The provider is created lazily on first use and then shared by every
        // ColorPickerPreference.
        if (ColorSummaryProvider.instance == null) {
            ColorSummaryProvider.instance = new ColorSummaryProvider();
        }
        setSummaryProvider(ColorSummaryProvider.instance);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {

        super(context, attrs);

        // obtain the preference's attributes
        int[] attributes = Styleables.COLOR_PICKER_PREFERENCE;
        TypedArray a = getContext().obtainStyledAttributes(attrs, attributes);
        try {
            readAttributes(a);
        } finally {
            a.recycle();
        }

        setupDialog();

        if (ColorSummaryProvider.instance == null)
            ColorSummaryProvider.instance = new ColorSummaryProvider();
        setSummaryProvider(ColorSummaryProvider.instance);
    }

    @Override
    public final boolean shouldDisableDependents() {
        // A color of 0 means no color, so dependents are disabled; any other color defers to the
        // base rule.
        return ((color == 0) ? true : super.shouldDisableDependents());
    }

    /**
     * This constructor reads no attributes, so every field keeps its declared default when the
     * dialog is built.
     */
    public ColorPickerPreference(Context context) {
        super(context, null);

        setupDialog();

        if (ColorSummaryProvider.instance == null)
            ColorSummaryProvider.instance = new ColorSummaryProvider();
        setSummaryProvider(ColorSummaryProvider.instance);
    }

    /**
     * Returns the in-memory field, which stays 0 for no color even though saveColor stores -1 in
     * that case.
     */
    public final int getColor2() {
        return color;
    }

    /**
     * Builds the dialog once per preference. The title set here is replaced by onClick() every time the
     * dialog is shown.
     */
    public final void setupDialog() {

        // use layout file for the preference row
        setLayoutResource(R.layout.layout_colorpicker_preference);

        // setup the dialog behavior
        ColorPickerDialog.Builder dialogBuilder = new ColorPickerDialog.Builder(getContext());
        dialogBuilder.setTitle(getTitle());
        // The neutral and negative buttons both use ButtonAction, set apart only by the second
        // argument, 0 here and 1 for cancel.
        dialogBuilder.setNeutralButton(R.string.remove_color, new ButtonAction(this, 0));

        dialogBuilder.attachAlphaSlideBar(showAlphaSlider);
        dialogBuilder.attachBrightnessSlideBar(showBrightnessSlider);

        ColorPickerView mColorPickerView = dialogBuilder.getColorPickerView();
        if (selectorDrawable != null)
            mColorPickerView.setSelectorDrawable(selectorDrawable);

        // Ties the picker's saved state to this preference's key; saveColor removes the entry
        // stored under ColorStore.colorKey of the same key.
        mColorPickerView.setPreferenceName(getKey());
        mColorPickerView.setInitialColor(initialColor);
        colorPickerView = mColorPickerView;

        // Create a custom flagView view.
        ColorFlagView customFlagView = new ColorFlagView(getContext());
        // ALWAYS is stored on the flag view and kept in a local so setFlagMode below gets the same
        // mode.
        FlagMode flagMode = customFlagView.flagMode = FlagMode.ALWAYS;
        customFlagView.hideColorCode = true;
        // Inflating with a non-null root attaches the layout to customFlagView and returns that
        // root, so flagLayout is the flag view itself.
        View flagLayout = LayoutInflater.from(customFlagView.getContext()).inflate(R.layout.layout_flag, customFlagView);
        flagLayout.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        // Two zero specs are UNSPECIFIED, so the view measures at its natural size and gets real
        // dimensions before it is attached to the picker.
        flagLayout.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        flagLayout.layout(0, 0, flagLayout.getMeasuredWidth(), flagLayout.getMeasuredHeight());
        customFlagView.colorPickerView = mColorPickerView;

        // color code field, read-only until edit mode is turned on
        EditText colorCode = (EditText) customFlagView.findViewById(R.id.flag_color_code);
        customFlagView.colorCodeText = colorCode;
        colorCode.setEnabled(false);
        colorCode.setTextColor(customFlagView.getResources().getColor(R.color.white, null));
        colorCode.setHighlightColor(customFlagView.getResources().getColor(R.color.colorPrimary, null));
        colorCode.setOnKeyListener(new KeyAction(1, customFlagView));
        customFlagView.colorLayout = (LinearLayout) customFlagView.findViewById(R.id.flag_color_layout);
        customFlagView.editButton = (ImageButton) customFlagView.findViewById(R.id.image_edit_button);
        customFlagView.editButton.setOnClickListener(new ClickAction(10, customFlagView));
        customFlagView.setFlagMode(flagMode);
        customFlagView.setFlipAble(false);

        // Add the custom flagView to the ColorPickerView.
        mColorPickerView.setFlagView(customFlagView);

        // Setup the buttons
        dialogBuilder.setPositiveButton(android.R.string.ok, new ConfirmAction(this, customFlagView, mColorPickerView));
        dialogBuilder.setNegativeButton(android.R.string.cancel, new ButtonAction(this, 1));

        // The dialog is created once here; onClick only retitles it and shows it again.
        colorDialog = dialogBuilder.create();
        colorDialog.setOnShowListener(new ShowAction(1, this));
    }

    public final void setSpecialValue(String specialValue) {

        this.specialValue = specialValue;
    }

    public final void readAttributes(TypedArray a) {

        // Indices are positions in Styleables.COLOR_PICKER_PREFERENCE. A missing drawable at index
        // 9 leaves selectorDrawable null, and setupDialog then keeps the picker's default
        // selector.
        initialColor = a.getColor(0, initialColor);
        cornerRadius = a.getDimensionPixelSize(4, cornerRadius);
        selectorDrawable = a.getDrawable(9);
        titleText = a.getString(7);

        showAlphaSlider = a.getBoolean(1, showAlphaSlider);
        showBrightnessSlider = a.getBoolean(2, showBrightnessSlider);
    }

    /**
     * The order matters: the old entry is cleared first, then the field, the picker and the stored
     * value are updated, and only then are listeners notified.
     */
    public final void saveColor(int color2) {

        // clear the color picker's own stored value for this key
        SharedPreferences oldPrefs = (SharedPreferences) ColorStore.getInstance(getContext()).preferences;
        String key = ColorStore.colorKey(getKey());
        oldPrefs.edit().remove(key).apply();

        color = color2;
        // 0 (no color) is replaced by -1, which is opaque white in ARGB. For example, saveColor(0)
        // keeps color at 0 but writes -1 to the picker and to preferences, and the swatch still
        // draws as empty because onBindViewHolder tests the field.
        int pickerColor = (color == 0) ? -1 : color;
        colorPickerView.setInitialColor(pickerColor);

        // persist preference
        getSharedPreferences().edit()
                .putInt(getKey(), pickerColor)
                .apply();

        // Runs after color is updated, so shouldDisableDependents() sees the new value.
        notifyDependencyChange(shouldDisableDependents());
        // notifyChanged makes the row rebind, so onBindViewHolder repaints the swatch with the new
        // value.
        notifyChanged();
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        // colorBox is looked up before super.onBindViewHolder(holder).
        colorBox = holder.findViewById(R.id.preference_colorBox);

        super.onBindViewHolder(holder);

        final GradientDrawable box = new GradientDrawable();

        boolean third_color_alpha = "third_color_alpha".equals(getKey());
        // With no color the drawable has no fill, so the swatch is blank unless specialValue
        // matches the marker below.
        if (color == 0) {
            if ("\uD83C\uDF08".equals(specialValue)) {	// Rainbow
                box.setShape(GradientDrawable.OVAL);
                box.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                box.setGradientType(GradientDrawable.SWEEP_GRADIENT);
                box.setGradientCenter(0.5f, 0.5f);
                // The list starts and ends with red, so the sweep around the oval has no seam
                // where it closes.
                box.setColors(new int[]{Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED});
            }
        } else {
            box.setCornerRadius(cornerRadius);
            int color2;
            // The swatch reads the stored preference, not the color field, and falls back to
            // initialColor when there is no key or no stored value.
            if (getKey() == null) {
                color2 = initialColor;
            } else {
                SharedPreferences prefs = getSharedPreferences();
                color2 = prefs.getInt(getKey(), initialColor);
            }
            box.setColor(color2);

            // The 3-pixel outline keeps light colors visible against the row background.
            box.setStroke(3, getContext().getColor(R.color.primaryTextColor));
        }

        colorBox.setBackground(box);
        colorBox.invalidate();
    }

    @Override
    public final void onClick() {

        // Re-saving the current color clears the ColorStore entry and resets the picker's initial
        // color to the saved value, so each opening starts from it.
        saveColor(color);

        ColorFlagView flagView = ((ColorFlagView) colorPickerView.getFlagView());
        // Each opening starts with the color code field out of edit mode.
        if (flagView != null)
            flagView.setEdit(false);

        if (titleResId != 0)
            colorDialog.setTitle(titleResId);
        else
            colorDialog.setTitle(titleText);
        colorDialog.show();
    }
}

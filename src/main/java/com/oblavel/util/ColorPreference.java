/*
 * Shows a color swatch as a preference row and opens a color picker sheet when tapped. The picker
 * fragment is held in pickerDialog and configured ahead of time. setIconKey adds one extra action
 * button with its icon, title and theme colors. onClick sets template mode and the initial color,
 * wires the callbacks and shows the sheet. onBindViewHolder paints the swatch from selectedColor,
 * or from a gradient chosen by iconKey when no color is set. The pickerShown flag keeps onClick
 * from showing the sheet again once it has been shown.
 */
package com.oblavel.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.Preference;

import com.oblavel.lockscreen.BaseWidgetProvider;
import com.oblavel.lockscreen.R;

import unnamed.ActionButton;
import unnamed.BaseActivity;
import unnamed.BaseConfig;
import unnamed.ColorChangeListener;
import unnamed.ColorPickerCallback;
import unnamed.ColorSheetListener;
import unnamed.HexUtil;
import unnamed.Logger2;
import unnamed.PickerMode;
import androidx.preference.PreferenceViewHolder;
import unnamed.SheetBaseFragment;
import unnamed.StyleableAttributes;
import unnamed.TooltipHostFragment;
import unnamed.ViewVisibilityUtil;

public class ColorPreference extends Preference {
    /**
     * Zero is treated as no color chosen, so a fully transparent black cannot be shown as a
     * swatch.
     */
    public int selectedColor = 0;
    public TooltipHostFragment pickerDialog = null;
    public View colorView = null;
    public boolean pickerReady = false;
    public String iconKey = "";
    public ActionButton actionButton = null;

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize layout for preference
        setLayoutResource(R.layout.preference_color);

        // Custom attributes are obtained but not read; the picker is always enabled
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttributes.styleableColor, 0, 0);
        try {
            // Set inside try so the TypedArray is recycled in finally whatever happens.
            pickerReady = true;
        } finally {
            a.recycle();
        }

        pickerDialog = new TooltipHostFragment();
        if (!pickerReady) {
            pickerDialog.suppressed = true;
        }

        // Create and configure layout
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(32, 16, 32, 16); // l,t,r,b

        TextView promptView = new TextView(context);
        promptView.setText("Choose a color for your theme");
        promptView.setTextColor(Color.BLACK);
        promptView.setTextSize(16f);
        promptView.setPadding(0, 0, 0, 24);
        container.addView(promptView);
    }

    public final void setIconKey(String iconKey) {
        // Compares null-safely; an equal key returns without touching the button or the picker.
        if ((iconKey == null && this.iconKey != null) ||
                (iconKey != null && !iconKey.equals(this.iconKey))) {
            this.iconKey = iconKey;

            // Clearing the key drops the button by replacing the picker with a fresh fragment,
            // since the old one still holds the button in its slot.
            if (iconKey == null) {
                actionButton = null;
                pickerDialog = new TooltipHostFragment();

                if (!pickerReady) {
                    pickerDialog.suppressed = true;
                }
                return;
            } else {
                // A button is added only once. A later change between two non-null keys reuses it
                // and only swaps its icon and the picker's title and colors.
                if (actionButton == null) {
                    actionButton = new ActionButton();
                    SheetBaseFragment tooltipHost = pickerDialog;
                    ColorSheetListener listener = new ColorSheetListener(this, (byte) 0);
                    ActionButton[] buttons = tooltipHost.buttons;
                    int x = -1;
                    // Takes the first empty slot in the picker's buttons array; for example, slots
                    // [button, null, null] give x = 1. With no free slot the method reports and
                    // returns, leaving iconKey updated but no icon or title set.
                    for (int i = 0, length = buttons.length; i < length; i++) {
                        if (buttons[i] == null) {
                            x = i;
                            break;
                        }
                    }
                    if (x != -1) {
                        actionButton.listener = listener;
                        buttons[x] = actionButton;
                    } else {
                        Logger2.report("You can only add 3 icon buttons.");
                        return;
                    }
                }

                Context context = getContext();
                // Both colors are resolved from the current theme on every call and copied into
                // the picker below.
                int accentColor = HexUtil.getColor(R.attr.colorSecondary, context, "colorSecondary");
                int containerColor = HexUtil.resolveColor(context, ViewVisibilityUtil.resolveAttribute(R.attr.colorSecondaryContainer, context, "colorSecondaryContainer"));

                if ("\u232b".equals(iconKey)) {
                    // ⌫ Delete
                    actionButton.icon = context.getDrawable(R.drawable.ic_action_delete);

                    // The object_color preference gets its own title for the delete button; any
                    // other key uses the generic remove title.
                    if ("object_color".equals(getKey())) {
                        String title = context.getString(R.string.show_original_color);
                        TooltipHostFragment content = pickerDialog;
                        content.titleText = title;
                        content.accentColor = accentColor;
                        content.containerColor = containerColor;
                    } else {
                        String title = context.getString(R.string.remove_color);
                        TooltipHostFragment content = pickerDialog;
                        content.titleText = title;
                        content.accentColor = accentColor;
                        content.containerColor = containerColor;
                    }
                } else if ("\u2058".equals(iconKey)) {
                    // ⁘ Pattern
                    actionButton.icon = context.getDrawable(R.drawable.ic_pattern);

                    String title = context.getString(R.string.show_pattern);
                    TooltipHostFragment content = pickerDialog;
                    content.titleText = title;
                    content.accentColor = accentColor;
                    content.containerColor = containerColor;
                } else if ("\ud83c\udf08".equals(iconKey)) {
                    // 🌈 Rainbow
                    actionButton.icon = context.getDrawable(R.drawable.ic_rainbow);

                    String title = context.getString(R.string.rainbow_color);
                    TooltipHostFragment content = pickerDialog;
                    content.titleText = title;
                    content.accentColor = accentColor;
                    content.containerColor = containerColor;
                } else {
                    // ± Plus/Minus
                    actionButton.icon = context.getDrawable(R.drawable.ic_add_minus);

                    // Any key not matched above, such as "A", ends up here.
                    String title = context.getString(R.string.show_green_or_red_for_positive_or_negative_value);
                    TooltipHostFragment content = pickerDialog;
                    content.titleText = title;
                    content.accentColor = accentColor;
                    content.containerColor = containerColor;
                }
            }
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder pref) {
        super.onBindViewHolder(pref);
        // Looked up on every bind because the holder's views can be reused for another row.
        colorView = pref.findViewById(R.id.color_view);

        // Set initial color
        GradientDrawable drawable = new GradientDrawable();
        "third_color_alpha".equals(getKey());
        // Without a color, only the rainbow and "A" keys draw a gradient; for any other key the
        // drawable is left with no color or stroke.
        if (selectedColor == 0) {
            if ("\ud83c\udf08".equals(iconKey)) {
                // 🌈 Rainbow
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                // A sweep gradient turns around the center set below, so the colors run around the
                // circle rather than across it.
                drawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
                drawable.setGradientCenter(.5f, .5f);

                drawable.setColors(new int[]{
                        Color.RED,
                        Color.MAGENTA,
                        Color.BLUE,
                        Color.CYAN,
                        Color.GREEN,
                        Color.YELLOW,
                        Color.RED // circle closed: start and end has the same color
                });
            } else if ("A".equals(iconKey)) {
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                // Red on the left fading to green on the right.
                drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                drawable.setGradientCenter(.5f, .5f);

                drawable.setColors(new int[]{
                        Color.RED,
                        Color.GREEN
                });
            }
        } else {
            float xdpi = Resources.getSystem().getDisplayMetrics().xdpi;
            // The radius scales with the system display's horizontal density; at an xdpi of 400 it
            // is 4000 px, far larger than the swatch.
            drawable.setCornerRadius(10f * xdpi);
            drawable.setColor(selectedColor);
            // Draws a 3 px outline in the primary text color around the chosen color.
            drawable.setStroke(3, getContext().getColor(R.color.primaryTextColor));
        }

        colorView.setBackground(drawable);
        colorView.invalidate();
    }

    @Override
    public final void onClick() {
        // 🎨 Open picker in template mode
        TooltipHostFragment content = pickerDialog;
        // Mode and initial color are refreshed on every tap, even when the sheet is not shown
        // again.
        content.mode = PickerMode.TEMPLATE;

        // 🎨 Setting selected color
        int colorNow = selectedColor;
        pickerDialog.initialColor = colorNow;

        Context context = getContext();
        if (BaseWidgetProvider.isLargeScreen(context)) {
            // Only on large screens is the picker's span count set to 10; elsewhere it keeps
            // whatever it already had.
            pickerDialog.spanCount = 10;
        }

        // This method never clears pickerShown, so it limits showing the sheet to the first tap
        // unless other code resets the flag.
        if (!pickerShown) {
            pickerShown = true;

            // 🎨 Launch color picker dialog
            SheetBaseFragment sheet = pickerDialog;
            ColorSheetListener l = new ColorSheetListener(this, (byte) 1);
            sheet.dismissListener = l;

            TooltipHostFragment hostFragment = pickerDialog;
            String tag = hostFragment.tag;
            String title = getTitle().toString();
            hostFragment.windowContext = context;
            hostFragment.title = title;

            hostFragment.pickerCallback = new ColorPickerCallback(this, (byte) 0);
            hostFragment.sheetStyle = new ColorChangeListener(this, colorNow);

            Context windowContext = hostFragment.windowContext;
            // The sheet needs a BaseActivity for its fragment manager. A null context fails
            // through throwUninitialized, and any other context throws.
            if (windowContext == null) {
                BaseConfig.throwUninitialized("windowContext");
            } else if (windowContext instanceof BaseActivity) {
                hostFragment.show(((BaseActivity) windowContext).getSupportFragmentManager(), tag);
            } else if (windowContext instanceof BaseActivity) {
                hostFragment.show(((BaseActivity) windowContext).getSupportFragmentManager(), tag);
            } else {
                throw new IllegalStateException("Context (" + hostFragment.windowContext + ") has no window attached.");
            }
        }
    }

    /**
     * Set on the first show in onClick and read only there in this class.
     */
    public boolean pickerShown = false;
}

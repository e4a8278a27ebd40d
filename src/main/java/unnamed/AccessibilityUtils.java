package unnamed;

import android.text.TextUtils;

import androidx.appcompat.widget.TooltipCompat;

import com.google.android.material.internal.CheckableImageButton;

/**
 * Accessibility helpers for icon buttons.
 */
public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    /**
     * Sets the description and shows it as the tooltip; an empty description removes the
     * tooltip.
     */
    public static void setContentDescription(CheckableImageButton button, CharSequence description) {
        button.setContentDescription(description);
        TooltipCompat.setTooltipText(button, TextUtils.isEmpty(description) ? null : description);
    }
}

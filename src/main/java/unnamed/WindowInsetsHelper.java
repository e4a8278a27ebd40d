/*
 * Static wrappers around single platform window calls: reading an SDK extension version, building
 * inset animation objects and bounds, setting insets on a builder, and changing the appearance
 * flags of the system bars.
 */
package unnamed;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class WindowInsetsHelper {
    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(34);
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets insets, Insets insets2) {
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }

    /**
     * The type mask selects which inset types the animation covers, and the duration is given in
     * milliseconds.
     */
    public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void noop() {
    }

    public static void setInset(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static void resetSystemBarsAppearance(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, 0);
    }

    public static void clearSystemBarsAppearance(WindowInsetsController controller, int appearance) {
        // Passing 0 as the value with the given mask clears exactly those appearance bits and
        // leaves all others unchanged.
        controller.setSystemBarsAppearance(0, appearance);
    }

    public static void setLightNavigationBars(WindowInsetsController controller, int appearance) {
        // Only the light-navigation-bar bit is in the mask, so it turns on when appearance has
        // that bit and off otherwise; other bits are ignored.
        controller.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setLightStatusBars(WindowInsetsController controller, int appearance) {
        // Only the light-status-bar bit is in the mask, so other bits in appearance have no
        // effect.
        controller.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}

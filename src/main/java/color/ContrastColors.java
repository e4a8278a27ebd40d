package color;

import android.graphics.Color;
import android.util.Pair;

import androidx.core.graphics.ColorUtils;

/** Picks black or white, whichever reads better on a color. */
public final class ContrastColors {

    private ContrastColors() {
    }

    /**
     * The color (with alpha raised by alphaBoost, capped at opaque) paired with Color.BLACK for
     * light colors or Color.WHITE for dark ones.
     */
    public static Pair<Integer, Integer> contrastPair(int color, int alphaBoost) {
        int alpha = Math.min(255, Color.alpha(color) + alphaBoost);
        int base = ColorUtils.setAlphaComponent(color, alpha);
        int opaque = ColorUtils.setAlphaComponent(color, 255);
        int contrast = ColorUtils.calculateLuminance(opaque) > 0.5 ? Color.BLACK : Color.WHITE;
        return new Pair<>(base, contrast);
    }
}

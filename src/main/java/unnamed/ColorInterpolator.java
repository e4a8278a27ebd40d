/*
 * Blends ARGB colours linearly, one channel at a time, and converts RGB to HSL with the hexagonal
 * hue formula. blend is only a second name for interpolate.
 */
package unnamed;

import android.graphics.Color;

/** Colour blending. */
public final class ColorInterpolator {
    private ColorInterpolator() {
    }

    /** The colour a fraction (0..1) of the way from start to end, per ARGB channel. */
    public static int interpolate(float fraction, int start, int end) {
        // Clamping keeps every channel within 0..255 even for fractions outside 0..1; e.g.
        // fraction 0.5 from red 0 to red 255 gives round(127.5) = 128.
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = Math.round(Color.alpha(start) + (Color.alpha(end) - Color.alpha(start)) * f);
        int r = Math.round(Color.red(start) + (Color.red(end) - Color.red(start)) * f);
        int g = Math.round(Color.green(start) + (Color.green(end) - Color.green(start)) * f);
        int b = Math.round(Color.blue(start) + (Color.blue(end) - Color.blue(start)) * f);
        return Color.argb(a, r, g, b);
    }

    public static int blend(float fraction, int start, int end) {
        return interpolate(fraction, start, end);
    }

    /** Converts 0..255 RGB to HSL: hue in degrees (0..360), saturation and lightness in 0..1. */
    public static void rgbToHsl(int red, int green, int blue, float[] hsl) {
        float r = red / 255f;
        float g = green / 255f;
        float b = blue / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float l = (max + min) / 2f;
        float h;
        float s;
        // A grey has no hue or saturation, and on this path the saturation formula would divide by
        // zero.
        if (max == min) {
            h = 0f;
            s = 0f;
        } else {
            if (max == r) {
                // For pure magenta (255, 0, 255) this sector is (0 - 1) / 1 % 6 = -1, which
                // becomes -60 degrees and then 300 after the shift below.
                h = ((g - b) / delta) % 6f;
            } else if (max == g) {
                h = (b - r) / delta + 2f;
            } else {
                h = (r - g) / delta + 4f;
            }
            // The divisor 1 - |2l - 1| is zero only when l is 0 or 1, and both of those cases come
            // through max == min instead.
            s = delta / (1f - Math.abs(2f * l - 1f));
        }
        h = (h * 60f) % 360f;
        if (h < 0f) {
            h += 360f;
        }
        hsl[0] = h;
        hsl[1] = Math.max(0f, Math.min(1f, s));
        hsl[2] = Math.max(0f, Math.min(1f, l));
    }
}

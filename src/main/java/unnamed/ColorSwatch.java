package unnamed;

import android.graphics.Color;

/** A palette colour and the number of pixels it stands for; HSL is computed on first use. */
public final class ColorSwatch {
    public final int rgb;
    public final int population;
    public float[] hsl;

    public ColorSwatch(int rgb, int population) {
        this.rgb = rgb;
        this.population = population;
    }

    public final float[] getHsl() {
        if (hsl == null) {
            hsl = new float[3];
            ColorInterpolator.rgbToHsl(Color.red(rgb), Color.green(rgb), Color.blue(rgb), hsl);
        }
        return hsl;
    }
}

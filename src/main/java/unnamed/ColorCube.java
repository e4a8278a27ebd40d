package unnamed;

/**
 * A box of the median-cut quantizer: the range lowerIndex..upperIndex of the quantizer's sorted
 * color list (first) with the 5-bit channel bounds and the pixel population of that range
 * (second holds the histogram).
 */
public final class ColorCube {
    public final BroadcastSender quantizer;
    public int lowerIndex;
    public int upperIndex;
    public int population;
    public int minRed;
    public int maxRed;
    public int minGreen;
    public int maxGreen;
    public int minBlue;
    public int maxBlue;

    public ColorCube(BroadcastSender quantizer, int lowerIndex, int upperIndex) {
        this.quantizer = quantizer;
        this.lowerIndex = lowerIndex;
        this.upperIndex = upperIndex;
        fitBox();
    }

    public int getVolume() {
        return (maxRed - minRed + 1) * (maxGreen - minGreen + 1) * (maxBlue - minBlue + 1);
    }

    public int getColorCount() {
        return upperIndex + 1 - lowerIndex;
    }

    /**
     * Recomputes the channel bounds and the population from the colors now in the box.
     */
    public void fitBox() {
        int[] colors = (int[]) quantizer.first;
        int[] histogram = (int[]) quantizer.second;
        int minR = Integer.MAX_VALUE, minG = Integer.MAX_VALUE, minB = Integer.MAX_VALUE;
        int maxR = Integer.MIN_VALUE, maxG = Integer.MIN_VALUE, maxB = Integer.MIN_VALUE;
        int count = 0;
        for (int i = lowerIndex; i <= upperIndex; i++) {
            int color = colors[i];
            count += histogram[color];
            int r = color >> 10 & 0x1f;
            int g = color >> 5 & 0x1f;
            int b = color & 0x1f;
            if (r > maxR) maxR = r;
            if (r < minR) minR = r;
            if (g > maxG) maxG = g;
            if (g < minG) minG = g;
            if (b > maxB) maxB = b;
            if (b < minB) minB = b;
        }
        minRed = minR;
        maxRed = maxR;
        minGreen = minG;
        maxGreen = maxG;
        minBlue = minB;
        maxBlue = maxB;
        population = count;
    }
}

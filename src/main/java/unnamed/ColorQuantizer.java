package unnamed;

import java.util.List;

/** Reduces the colours of an image to at most 16 swatches (median cut over 15-bit colours). */
public final class ColorQuantizer {
    public final List swatches;

    public ColorQuantizer(int[] pixels, SwatchFilter[] filters) {
        BroadcastSender cut = new BroadcastSender(pixels, filters);
        this.swatches = (List) cut.third;
    }
}

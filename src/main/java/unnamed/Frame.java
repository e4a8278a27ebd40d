package unnamed;

import java.util.Collections;
import java.util.List;

/** The format of a media track: its type, codec data, size and rates. */
public final class Frame {
    public String id;
    public String sampleMimeType;
    public String language;
    public int width = -1;
    public int height = -1;
    public float frameRate = -1f;
    public float pixelWidthHeightRatio = 1f;
    public int channelCount = -1;
    public int sampleRate = -1;
    public int flags;
    public List<byte[]> initializationData = Collections.emptyList();

    public Frame() {
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + sampleMimeType + ", " + language + ", [" + width + ", " + height + ", " + frameRate
                + "], [" + channelCount + ", " + sampleRate + "])";
    }
}

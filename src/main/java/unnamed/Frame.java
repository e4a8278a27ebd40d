package unnamed;

import java.util.Collections;
import java.util.List;

/** The format of a media track: its type, codec data, size and rates. */
public final class Frame {
    public String id;
    public String mimeType;
    public String language;
    public int width = -1;
    public int height = -1;
    public float frameRate = -1f;
    /** Sort priority among alternatives; higher sorts first (OrderingComparator.BY_PRIORITY). */
    public int priority;
    public float pixelWidthHeightRatio = 1f;
    public int channelCount = -1;
    public int sampleRate = -1;
    public int flags;
    public List<byte[]> initializationData = Collections.emptyList();
    // The codec-specific data read by decoders (the initialization data of the track)
    public List<byte[]> initData = initializationData;

    public Frame() {
    }

    public Frame(String mimeType, List<byte[]> initializationData) {
        this.mimeType = mimeType;
        this.initializationData = initializationData;
        this.initData = initializationData;
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + mimeType + ", " + language + ", [" + width + ", " + height + ", " + frameRate
                + "], [" + channelCount + ", " + sampleRate + "])";
    }
}

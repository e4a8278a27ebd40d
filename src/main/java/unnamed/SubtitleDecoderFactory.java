package unnamed;

/**
 * Creates subtitle decoders for the formats it supports.
 */
public interface SubtitleDecoderFactory {
    boolean supportsSubtitleMime(Frame format);

    /**
     * 1 for formats whose whole file is decoded at once, 2 for formats with one sample per cue, 0
     * for unsupported ones.
     */
    int getSubtitleType(Frame format);

    SubtitleDecoder createSubtitleDecoder(Frame format);
}

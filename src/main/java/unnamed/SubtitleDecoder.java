package unnamed;

/**
 * Decodes subtitle data into cues by time. reset is true for a new stream.
 */
public interface SubtitleDecoder {
    Lookup decode(byte[] data, int length, boolean reset) throws DateException;
}

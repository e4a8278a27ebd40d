package unnamed;

/**
 * Turns one decoded resource into another.
 */
public interface DrawableTranscoder {
    HeldResource wrap(HeldResource resource, DecodeOptions options);
}

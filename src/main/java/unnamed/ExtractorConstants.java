package unnamed;

/**
 * Flags of the media extractors.
 */
public final class ExtractorConstants {
    /** Default flags of the FLAC extension extractor. */
    public static final int[] flags = {0};

    private ExtractorConstants() {
    }
}

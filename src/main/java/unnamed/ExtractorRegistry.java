package unnamed;

/** Extractor types in the order they are tried. */
public final class ExtractorRegistry {
    public static final int[] DEFAULT_ORDER = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14, 17, 18, 19, 20, 21};

    private ExtractorRegistry() {
    }
}

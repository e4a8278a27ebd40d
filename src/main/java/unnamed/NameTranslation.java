package unnamed;

/** The traditional and simplified Chinese forms of a place name. */
public final class NameTranslation {

    public final String traditional;
    public final String simplified;

    public NameTranslation(String traditional, String simplified) {
        this.traditional = traditional;
        this.simplified = simplified;
    }
}

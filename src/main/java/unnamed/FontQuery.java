package unnamed;

import java.util.List;

/** A request to a downloadable-fonts provider. */
public final class FontQuery {
    public final String authority;
    public final String providerPackage;
    public final String query;
    /** Certificate sets of the provider, each a list of byte arrays. */
    public final List certificates;
    public final String systemFont;
    public final String variationSettings;

    public FontQuery(String authority, String providerPackage, String query, List certificates,
                     String systemFont, String variationSettings) {
        this.authority = authority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
        this.systemFont = systemFont;
        this.variationSettings = variationSettings;
    }
}

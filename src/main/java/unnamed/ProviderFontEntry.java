package unnamed;

import java.util.List;

/** A family loaded from a fonts provider: its requests, in order of preference. */
public final class ProviderFontEntry implements FontFamilyEntry {
    public final List<FontQuery> requests;
    public final int fetchStrategy;
    public final int fetchTimeout;
    public final String systemFontFamily;

    public ProviderFontEntry(List<FontQuery> requests, int fetchStrategy, int fetchTimeout, String systemFontFamily) {
        this.requests = requests;
        this.fetchStrategy = fetchStrategy;
        this.fetchTimeout = fetchTimeout;
        this.systemFontFamily = systemFontFamily;
    }
}

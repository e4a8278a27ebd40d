package unnamed;

import com.oblavel.lockscreen.R;

/**
 * Attribute arrays read from font XML resources. The index of each attribute in its array is
 * the index the parser reads.
 */
public final class FontAttrs {
    private FontAttrs() {
    }

    /** &lt;font-family&gt;: authority, certs, fallback query, fetch strategy, fetch timeout, package, query, system font. */
    public static final int[] FAMILY = {
            R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFallbackQuery,
            R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage,
            R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily};

    /** &lt;fallback&gt;: query, system font, variation settings. */
    public static final int[] FALLBACK = {
            R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily, R.attr.fontVariationSettings};

    /** &lt;font&gt;: the android: attributes, then the app ones. */
    public static final int[] FONT = {
            android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex,
            android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings,
            R.attr.fontWeight, R.attr.ttcIndex};
}

package unnamed;

import androidx.webkit.WebViewFeature;

/** Asks the installed WebView which optional features it supports (names of WebViewFeature). */
public final class WebFeatures {

    private WebFeatures() {
    }

    /** The force-dark feature (framework from API 29, or the WebView support library). */
    public static final androidx.webkit.internal.ApiFeature FORCE_DARK_FEATURE = androidx.webkit.internal.WebViewFeatureInternal.FORCE_DARK;

    public static boolean isSupported(String feature) {
        return WebViewFeature.isFeatureSupported(feature);
    }

    /** The exception for a feature the WebView lacks. */
    public static UnsupportedOperationException unsupportedException() {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}

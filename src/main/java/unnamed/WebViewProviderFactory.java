/*
 * Declares what a WebView provider hands out across the support-library boundary: the boundary
 * object behind a given framework WebView, plus its statics, webkit-to-compat converter and
 * profile-store objects.
 */
package unnamed;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/** The WebView provider factory: the features it supports (f) and its boundary objects. */
public interface WebViewProviderFactory {
    String[] f();

    WebViewProviderBoundaryInterface createWebView(WebView webView);

    StaticsBoundaryInterface getStatics();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    ProfileStoreBoundaryInterface getProfileStore();
}

/*
 * owner.host is read on every call, so the result follows the current host. Kinds 0 and 1 behave
 * alike and return null when there is no host, and any other kind returns the host itself, which
 * may be null.
 */
package unnamed;

import android.webkit.WebView;

/** Supplies the owner's WebView host, or its WebView, depending on the kind. */
public final class ValueSupplier implements AdTypeProvider
{
	public final byte kind;
	public final WebViewHostRef owner;
	
	public ValueSupplier(WebViewHostRef z2, byte kind) {
		this.kind = kind;
		owner = z2;
	}
	
	@Override
	public final Object get() {
		byte kind = this.kind;
		WebView webView = null;
		WebViewHostRef owner = this.owner;
		switch (kind) {
			case 0:
				WebViewHost webViewHost1 = (WebViewHost) owner.host;
				if (webViewHost1 != null)
					webView = webViewHost1.getWebView();
				return webView;
			case 1:
				WebViewHost webViewHost2 = (WebViewHost) owner.host;
				if (webViewHost2 != null)
					webView = webViewHost2.getWebView();
				return webView;
			default:
				return (WebViewHost) owner.host;
		}
	}
}

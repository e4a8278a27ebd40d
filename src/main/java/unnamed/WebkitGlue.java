package unnamed;

import androidx.webkit.internal.WebViewGlueCommunicator;

/** The WebView support library's glue: its converter from framework webkit objects to boundary interfaces. */
public final class WebkitGlue {
    /** Created on first use; needs a WebView that supports the support library. */
    public static final ConverterHolder converter =
            new ConverterHolder(WebViewGlueCommunicator.getFactory().getWebkitToCompatConverter());

    private WebkitGlue() {
    }
}

package unnamed;

/** Refers to a WebView host (null until there is one). */
public final class WebViewHostRef {
    public Object host;
}

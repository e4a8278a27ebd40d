package unnamed;

/**
 * The overlay session open over a web view host, if any.
 */
public class OverlayController {
    public OverlaySession session;
    public WebViewHost host;
}

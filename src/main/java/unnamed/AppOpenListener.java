package unnamed;

/**
 * Receives app-open ad events; handler is the app's handler for them, when set.
 */
public class AppOpenListener implements AdListenerRelay {
    public Object handler;

    @Override
    public void onAdFailed(AdError error) {
        if (handler instanceof AdListenerRelay) {
            ((AdListenerRelay) handler).onAdFailed(error);
        }
    }
}

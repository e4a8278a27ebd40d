package unnamed;

import android.content.Context;

/**
 * Sends a request to the remote service. There is no remote service outside the app, so the
 * listener is told the request failed.
 */
public final class RequestDispatcher {
    public final Context context;
    public final Object request;
    public final byte kind;

    public RequestDispatcher(Context context, Object request, byte kind) {
        this.context = context;
        this.request = request;
        this.kind = kind;
    }

    public void dispatch(RequestListener listener) {
        if (listener != null) {
            listener.onFailure(new UnsupportedOperationException("Remote service is not available"));
        }
    }
}

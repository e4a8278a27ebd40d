package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Requests the in-app review flow through its service client; the flow's result is delivered on the main thread. */
public final class ReviewFlowClient extends HandlerHolder {
    public final Object service;

    public ReviewFlowClient(ReviewServiceClient service) {
        super(new Handler(Looper.getMainLooper()));
        this.service = service;
    }
}

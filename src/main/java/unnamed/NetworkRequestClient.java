/*
 * Sends HTTP-style requests through one process-wide NetworkQueue that the first client creates. A
 * configuration flag decides whether the queue comes from RequestQueueFactory or is built and
 * started here. Each request returns a ResponseFuture. When debug events are enabled, the request
 * is also reported before it is queued.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class NetworkRequestClient {
    public static NetworkQueue instance;
    public static final Object LOCK = new Object();

    public NetworkRequestClient(Context context) {
        // The application context is used when available, so the static queue does not hold an
        // activity context.
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
        // Only the first constructor call creates the queue. Later ones reuse it whatever context
        // they pass.
        synchronized (LOCK) {
            if (instance == null) {
                // Flags are initialized before the shared-queue flag is read.
                FlagConstants.initialize(context);
                if ((Boolean) ConfigRegistry.INSTANCE.flags.get(FlagConstants.USE_SHARED_REQUEST_QUEUE)) {
                    instance = RequestQueueFactory.create(context);
                } else {
                    NetworkQueue q = new NetworkQueue(new CacheStore(new TaggedCallback(context.getApplicationContext(), (byte) 18)), new SharedHelper(new ClientApi((byte)0)));
                    // A queue built here is started before it is published, so requests queued
                    // later can be processed.
                    q.start();
                    instance = q;
                }
            }
        }
    }

    /**
     * Nothing is sent synchronously. The future is completed through the callback when the queue
     * delivers the response.
     */
    public final ResponseFuture sendRequest(int method, String url, HashMap headers, byte[] body) {
        ResponseFuture responseFuture = new ResponseFuture();
        TaggedCallback callback = new TaggedCallback(this, url, responseFuture, (byte) 21);
        DebugEventEmitter emitter = new DebugEventEmitter();
        QueuedRequest request = new QueuedRequest(this, method, url, responseFuture, callback, body, headers, emitter);
        if (DebugEventEmitter.isEnabled()) {
            try {
                if (false) {
                    throw (AuthFailureException) null;
                }
                Map requestHeaders = request.getHeaders();
                byte[] requestBody = body == null ? null : body;
                if (DebugEventEmitter.isEnabled()) {
                    emitter.dispatch("onNetworkRequest", new NetworkRequestEvent(url, "GET", requestHeaders, requestBody, (byte) 5));
                }
            } catch (AuthFailureException exception) {
                String message = exception.getMessage();
                int level = ClientLog.LEVEL;
                ClientLog.error(message);
            }
        }
        instance.enqueue(request);
        return responseFuture;
    }
}

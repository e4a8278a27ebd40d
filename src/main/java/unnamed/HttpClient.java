package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs {@link Request2}s on {@link java.net.HttpURLConnection} with the builder's timeouts. */
public final class HttpClient {

    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;
    public final boolean followRedirects;
    /** Runs enqueued calls; idle threads end after a minute. */
    public final ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

    public HttpClient(ClientBuilder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.followRedirects = builder.followRedirects;
    }

    public RealCall newCall(Request2 request) {
        return new RealCall(this, request);
    }
}

/*
 * Implements KeyProvider by running key operations on the supplied executor. Each submitted
 * callable holds this handler, the arguments and a byte tag, and goes through BaseService.submit.
 * The returned future is registered with the metrics logger under a fixed code and then handed
 * back to the caller.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class AsyncRequestHandler implements KeyProvider {
    public final ConfigStore config;
    public final ExecutorService executor;
    public final MetricsLogger metrics;

    public AsyncRequestHandler(ConfigStore config, ExecutorService executor, MetricsLogger metrics) {
        this.config = config;
        this.executor = executor;
        this.metrics = metrics;
    }

    @Override
    public final KeyData getKeyData() {
        // Uses neither the executor nor metrics: it returns an already-completed result built from
        // Boolean.TRUE.
        KeyData result = BaseService.immediate(Boolean.TRUE);
        return result;
    }

    @Override
    public final KeyTemplate getKeyTemplate() {
        RequestCallable task = new RequestCallable(this, (byte) 1);
        KeyTemplate future = BaseService.submit(task, this.executor);
        // Tracking runs after submission, so the task may already be running or done when the
        // logger receives the future.
        this.metrics.track(15302, future);
        return future;
    }

    @Override
    public final ExecutableFuture deriveKey(Key key, byte[] data, byte[] extraData) {
        KeyPairCallable task = new KeyPairCallable(this, (Key) key, data, extraData, (byte) 7);
        KeyTemplate future = BaseService.submit(task, this.executor);
        this.metrics.track(15321, future);
        return future;
    }

    @Override
    public final ExecutableFuture wrapKey(Key key, byte[] data) {
        KeyBytesCallable task = new KeyBytesCallable(this, (Key) key, data, (byte) 12);
        KeyTemplate future = BaseService.submit(task, this.executor);
        this.metrics.track(15305, future);
        return future;
    }
}

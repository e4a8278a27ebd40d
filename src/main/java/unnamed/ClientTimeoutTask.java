package unnamed;

/**
 * Runs when a billing query did not finish in time: logs it and answers the callback with a
 * timeout result and no purchases.
 */
public final class ClientTimeoutTask implements Runnable {
    public final BillingClientWrapper client;
    public final ResponseCallback callback;
    public final byte kind;

    public ClientTimeoutTask(BillingClientWrapper client, ResponseCallback callback, byte kind) {
        this.client = client;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        BillingResponse timeout = new BillingResponse(-3, "Timeout communicating with service.");
        client.logFailure(24, 9, timeout);
        callback.onResponse(timeout, ArraySeq.EMPTY);
    }
}

/*
 * Turns a ResultStatus into a future. Any status other than a retriable failure completes at once,
 * while a retriable failure asks the BroadcastSender for another attempt. The delay for that
 * attempt comes from the sender's PingConfig.
 */
package unnamed;

public final class RetryScheduler implements ResultTransform {

    public final BroadcastSender scheduler;

    public final int attempt;

    public final long baseDelayMs;

    public final String tag;

    public RetryScheduler(BroadcastSender scheduler, int attempt, long baseDelayMs, String tag) {
        this.scheduler = scheduler;
        this.attempt = attempt;
        this.baseDelayMs = baseDelayMs;
        this.tag = tag;
    }

    @Override
    public final ExecutableFuture onResult(Object obj) {
        ResultStatus status = (ResultStatus) obj;
        if (status != ResultStatus.RETRIABLE_FAILURE) {
            return BaseService.immediateFuture(status);
        }
        BroadcastSender hub = this.scheduler;
        PingConfig policy = (PingConfig) hub.first;
        long delayMs = policy.initialDelayMs;
        // After the first attempt the base delay is scaled by the policy's multiplier
        if (this.attempt != 1) {
            // Example: baseDelayMs 1000 and a multiplier of 1.5 give 1500. The long cast drops any
            // fraction.
            delayMs = (long) ((double) baseDelayMs * policy.backoffMultiplier);
        }
        // Passes attempt + 1, so the next attempt no longer takes the first-attempt branch above.
        return hub.sendWithRetry(this.attempt + 1, delayMs, this.tag);
    }
}

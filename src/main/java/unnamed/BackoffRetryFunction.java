/*
 * Maps a fetch failure to a fixed failure result and, when retries are enabled and attempts
 * remain, schedules another try after an exponentially growing delay.
 */
package unnamed;

public final class BackoffRetryFunction implements Mapper {
    public final int attempt;
    public final RetryingFetcher owner;

    public BackoffRetryFunction(final RetryingFetcher owner, final int attempt) {
        this.owner = owner;
        this.attempt = attempt;
    }

    @Override
    public final Object apply(final Object o) {
        final FetchFailure failure = (FetchFailure) o;
        final RetryingFetcher owner = this.owner;
        if (owner.retryEnabled) {
            final int attempt = this.attempt;
            if (attempt < owner.maxRetries) {
                // The delay doubles per attempt: with baseDelayMillis 100 and attempt 3, the task
                // runs after 100 * 8 = 800 ms.
                owner.scheduler.schedule(new TaskRunnable2(owner, attempt, (byte) 9), owner.baseDelayMillis * (long) Math.pow(2.0, attempt));
            }
        }
        return FetchResult.RESULT_FAILURE_FETCHER_HTTP_RUNTIME_EXCEPTION;
    }
}

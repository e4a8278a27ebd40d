package unnamed;

/**
 * The result of one connect step: nextPlan is a follow-up plan to try, failure the error that
 * ended the step; both null means the step succeeded.
 */
public final class ConnectOutcome {
    public final ConnectPlan plan;
    public final ConnectPlan nextPlan;
    public final Throwable failure;

    public ConnectOutcome(ConnectPlan plan, ConnectPlan nextPlan, Throwable failure) {
        this.plan = plan;
        this.nextPlan = nextPlan;
        this.failure = failure;
    }

    public boolean isSuccess() {
        return nextPlan == null && failure == null;
    }
}

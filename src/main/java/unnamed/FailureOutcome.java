/*
 * Outcome carrying the Throwable of a failure, shown as FAILURE (message).
 */
package unnamed;

public final class FailureOutcome extends Outcome {
    public final Throwable cause;

    public FailureOutcome(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final String toString() {
        String message = this.cause.getMessage();
        String append = String.valueOf(message);
        // capacity is only a size hint for the StringBuilder. A null message is appended as the
        // text null.
        int capacity = "FAILURE (".length();
        capacity += append.length();
        return new StringBuilder(capacity).append("FAILURE (").append(message).append(")").toString();
    }
}

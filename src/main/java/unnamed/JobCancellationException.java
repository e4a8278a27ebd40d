/*
 * Cancellation exception that carries the Job it concerns and compares by message, job and cause.
 * No stack trace is captured. The job field is transient, so Java serialization leaves it out.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
    public final transient Job job;

    public JobCancellationException(String message, Throwable cause, Job job) {
        super(message);
        this.job = job;
        // A null cause is not passed to initCause, so the cause stays uninitialised and can still
        // be set later.
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof JobCancellationException) {
            JobCancellationException other = (JobCancellationException) obj;
            if (BaseConfig.equal(other.getMessage(), getMessage()) && BaseConfig.equal(other.job, job) && BaseConfig.equal(other.getCause(), getCause())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Setting an empty trace instead of calling super means that creating this exception
        // records no stack frames, which keeps frequent cancellations cheap.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException when the message or job is null; a null cause adds 0. The
        // result is (message.hashCode() * 31 + job.hashCode()) * 31 + causeHash.
        int i = 0;
        String message = getMessage();
        Objects.requireNonNull(message);
        int hash = message.hashCode() * 31;
        int hash2 = (hash + job.hashCode()) * 31;
        Throwable cause = getCause();
        if (cause != null) {
            i = cause.hashCode();
        }
        return hash2 + i;
    }

    @Override
    public final String toString() {
        return super.toString() + "; job=" + job;
    }
}

/*
 * Collects the outcome of one request through chained setters and turns it into a Bundle; only
 * success is always written, and every other key appears only when its value was set.
 */
package unnamed;

import android.os.Bundle;

/**
 * Builds the record of one request: whether it succeeded and, if not, why.
 */
public class EventLogBuilder {
    public boolean success;
    public Throwable error;
    public String errorMessage;
    public AdError adError;
    public Object requestInfo;
    public Object mediationInfo;

    public EventLogBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public EventLogBuilder setError(Throwable error) {
        this.error = error;
        // A null error leaves any earlier message in place; otherwise the message becomes
        // error.toString(), so whichever of setError and setErrorMessage runs last decides the
        // error key.
        if (error != null) {
            this.errorMessage = error.toString();
        }
        return this;
    }

    public EventLogBuilder setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public EventLogBuilder setAdError(AdError adError) {
        this.adError = adError;
        return this;
    }

    public EventLogBuilder setRequestInfo(Object requestInfo) {
        this.requestInfo = requestInfo;
        return this;
    }

    public EventLogBuilder setMediationInfo(Object mediationInfo) {
        this.mediationInfo = mediationInfo;
        return this;
    }

    public Bundle build() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("success", success);
        if (errorMessage != null) {
            bundle.putString("error", errorMessage);
        }
        if (adError != null) {
            // Only the code of the ad error is kept, under error_code.
            bundle.putInt("error_code", adError.code);
        }
        if (requestInfo != null) {
            // Both infos are stored as their String.valueOf text.
            bundle.putString("request", String.valueOf(requestInfo));
        }
        if (mediationInfo != null) {
            bundle.putString("mediation", String.valueOf(mediationInfo));
        }
        return bundle;
    }
}

package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.function.Supplier;

/**
 * Requests ads. No ad service is part of the app, so every request completes at once with a
 * failed result.
 */
public class AdRequester {
    public final Context adContext;

    public AdRequester(Context adContext) {
        this.adContext = adContext;
    }

    public Request requestAd(Context context, Object adSize, String format, Object request, Object listener, Bundle extras) {
        PendingResult result = PendingResults.failed(new IllegalStateException("No ad available for " + format));
        return new Request(() -> result);
    }

    /** A running ad request; task supplies its PendingResult once the request is done. */
    public static final class Request {
        public final Supplier<PendingResult> task;

        public Request(Supplier<PendingResult> task) {
            this.task = task;
        }
    }
}

package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.TreeSet;
import java.util.function.Function;

/**
 * Turns a loaded signal bundle into the signal string; kind 15 also stores it in the client's
 * cache under the time it was made.
 */
public final class SignalsFunction implements Function {
    public final SignalsClient client;
    public final Context context;
    public final byte kind;

    public SignalsFunction(SignalsClient client, Context context, byte kind) {
        this.client = client;
        this.context = context;
        this.kind = kind;
    }

    /**
     * Writes the bundle as "key=value" pairs joined by '&amp;', keys in sorted order.
     */
    public static String encode(Object signals) {
        if (!(signals instanceof Bundle)) {
            return signals == null ? "" : signals.toString();
        }
        Bundle bundle = (Bundle) signals;
        StringBuilder out = new StringBuilder();
        for (String key : new TreeSet<>(bundle.keySet())) {
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(key).append('=').append(bundle.get(key));
        }
        return out.toString();
    }

    @Override
    public Object apply(Object signals) {
        String encoded = encode(signals);
        if (kind == 15) {
            long now = System.currentTimeMillis();
            ((CachedSignals) client.cachedSignals.instance()).put(now, encoded);
            client.lastSignalsTime = now;
        }
        return encoded;
    }
}

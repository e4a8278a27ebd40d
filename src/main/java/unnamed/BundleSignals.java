/*
 * Builds Bundle-valued pending results: of wraps one key and value in an already completed result,
 * and merge waits for several sources and completes one result with their combined bundles.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

/**
 * Helpers for signal sources that give a Bundle.
 */
public final class BundleSignals {
    private BundleSignals() {}

    public static PendingResult of(String key, Object value) {
        Bundle bundle = new Bundle();
        // Integer, Long and Boolean keep their type; any other non-null value is stored as its
        // string, and null leaves the bundle empty.
        if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value != null) {
            bundle.putString(key, value.toString());
        }
        return FutureUtils.immediate(bundle);
    }

    /**
     * Loads every source and merges the bundles, later sources winning on equal keys. A source
     * that fails is left out.
     */
    public static PendingResult merge(List<SignalSource> sources) {
        FutureUtils.Result result = new FutureUtils.Result();
        Bundle merged = new Bundle();
        if (sources.isEmpty()) {
            result.set(merged);
            return result;
        }
        // A one-element array is a mutable counter that the listeners can change and lock on.
        int[] remaining = {sources.size()};
        PendingResult[] loads = new PendingResult[sources.size()];
        for (int i = 0; i < loads.length; i++) {
            loads[i] = sources.get(i).load();
        }
        for (PendingResult load : loads) {
            // Runnable::run runs each listener on whichever thread completes that load.
            load.addListener(() -> {
                synchronized (remaining) {
                    // Only the last completion goes on: with three sources the count goes 3, 2, 1,
                    // 0 and the third listener merges.
                    if (--remaining[0] > 0) {
                        return;
                    }
                }
                // The merge walks the loads in source order, not completion order, and skips a
                // value that is not a Bundle.
                for (PendingResult done : loads) {
                    try {
                        Object value = FutureResults.getDone(done);
                        if (value instanceof Bundle) {
                            merged.putAll((Bundle) value);
                        }
                    } catch (Exception ignored) {
                        // A failed source adds nothing.
                    }
                }
                result.set(merged);
            }, Runnable::run);
        }
        return result;
    }
}

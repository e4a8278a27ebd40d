package unnamed;

import android.content.Context;

import java.util.HashSet;

/**
 * Decides whether an ad request may run now. Requests for an ad unit are allowed unless the ad
 * unit was blocked; requestAccess records that access was asked for.
 */
public final class AccessGate {
    private final HashSet<String> blocked = new HashSet<>();
    private final HashSet<String> requested = new HashSet<>();

    public synchronized boolean isAllowed(Context context, String adUnitId, Object extras) {
        return !blocked.contains(adUnitId);
    }

    public synchronized void requestAccess(Context context, String adUnitId, Object extras) {
        requested.add(adUnitId);
    }

    public synchronized void block(String adUnitId) {
        blocked.add(adUnitId);
    }

    public synchronized void allow(String adUnitId) {
        blocked.remove(adUnitId);
        requested.remove(adUnitId);
    }
}

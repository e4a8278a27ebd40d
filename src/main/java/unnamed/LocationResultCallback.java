package unnamed;

import android.location.Location;

/**
 * Receives the fresh current location requested for key (the city lookup key of the cached
 * location, null when there was none) and keeps it among the recent locations.
 */
public final class LocationResultCallback implements TaskCompleteListener {
    public final Object owner;
    public final String key;
    public final byte kind;

    public LocationResultCallback(Object owner, String key, byte kind, boolean unused) {
        this.owner = owner;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void execute2(TaskResult task) {
        if (task.isSuccessful() && task.getResult() instanceof Location) {
            TransportEta.recentLocations.add(task.getResult());
        }
    }
}

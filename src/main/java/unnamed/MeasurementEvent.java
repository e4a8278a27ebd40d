package unnamed;

import android.os.Bundle;

/**
 * An analytics event: its name, parameters and time.
 */
public class MeasurementEvent {
    public final String name;
    public final Bundle params;
    public final long timestamp;

    public MeasurementEvent(String name, Bundle params, long timestamp) {
        this.name = name;
        this.params = params;
        this.timestamp = timestamp;
    }
}

package unnamed;

import android.os.Bundle;

/**
 * A destination to add to a deep link, with its arguments.
 */
public class NavBackStackEntry {
    public final int destinationId;
    public final Bundle arguments;

    public NavBackStackEntry(int destinationId, Bundle arguments) {
        this.destinationId = destinationId;
        this.arguments = arguments;
    }
}

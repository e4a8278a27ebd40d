package unnamed;

import android.os.Bundle;

/**
 * An entry of a navigation back stack: the destination with its arguments, the lifecycle state
 * of its host, where its view model store comes from, its unique id and saved state.
 */
public class BackStackEntry {
    public final EntryContext context;
    public final Destination destination;
    public final Bundle arguments;
    public Object hostLifecycleState;
    public final Object storeProvider;
    public final String id;
    public final Bundle savedState;

    public BackStackEntry(EntryContext context, Destination destination, Bundle arguments, Object hostLifecycleState, Object storeProvider, String id, Bundle savedState) {
        this.context = context;
        this.destination = destination;
        this.arguments = arguments;
        this.hostLifecycleState = hostLifecycleState;
        this.storeProvider = storeProvider;
        this.id = id;
        this.savedState = savedState;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BackStackEntry && id.equals(((BackStackEntry) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}

/*
 * Holds one state value and notifies every registered listener when setState changes it; an equal
 * non-null value is ignored.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks one device state for work constraints; listeners hear each change.
 */
public class StateTracker {
    /** Told the new state. */
    public interface Listener {
        void onStateChanged(Object state);
    }

    public final Context context;
    public final List<Listener> listeners = new ArrayList<>();
    public Object state;

    public StateTracker(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Object getState() {
        return state;
    }

    public void setState(Object newState) {
        // A null new state always notifies listeners, even when the state is already null.
        if (newState != null && newState.equals(state)) {
            return;
        }
        state = newState;
        // Iterates over a copy, so listeners may add or remove listeners during the callback.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(newState);
        }
    }
}

/*
 * Runs one event submission: when a backend registry is present but has no entry for the
 * descriptor's backend, it warns and passes an IllegalArgumentException to the callback; otherwise
 * it persists the event, asks the scheduler to schedule the descriptor and reports null.
 * Exceptions thrown by these steps are logged and handed to the callback.
 */
package unnamed;

import android.util.Log;

/**
 * Stores one event for its backend and schedules the upload, then tells the callback; an
 * unknown backend is reported to the callback instead.
 */
public final class SendTask implements Runnable {
    public final EventStore store;
    public final RequestDescriptor descriptor;
    public final ErrorCallback callback;
    public final EventInternal event;

    public SendTask(EventStore store, RequestDescriptor descriptor, ErrorCallback callback, EventInternal event) {
        this.store = store;
        this.descriptor = descriptor;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            // A null registry skips the check, so the event is stored whatever the backend name.
            if (store.backendRegistry != null && store.backendRegistry.get(descriptor.backendName) == null) {
                String message = "Transport backend '" + descriptor.backendName + "' is not registered";
                Log.w("TransportRuntime", message);
                callback.onSchedule(new IllegalArgumentException(message));
                return;
            }
            store.persist(descriptor, event);
            // Runs only after persist returns, so a failed store never schedules an upload.
            store.scheduler.setDescriptor(descriptor, 1, false);
            callback.onSchedule(null);
        } catch (Exception e) {
            Log.w("TransportRuntime", "Error scheduling event " + e.getMessage());
            callback.onSchedule(e);
        }
    }
}

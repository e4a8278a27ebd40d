/*
 * Holds the wall and monotonic clocks, the event store and the encoder, and its constructor
 * schedules an InitTask on the work initializer's executor. initialize builds the AppComponent
 * once, and getInstance then fetches the runtime through the component's runtimeProvider.
 * getInstance logs and returns null when initialize has not run first. buildRequest packs an
 * event's endpoint and API key into request extras and pairs them with the supported encodings.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Service runtime
 */
public final class ServiceRuntime {

    /**
     * Volatile so the double-checked locking in initialize publishes a fully built component to
     * other threads.
     */
    public static volatile AppComponent instance;

    public final PolymorphicHelper wallClock;
    public final PolymorphicHelper monotonicClock;
    public final EventStore store;
    public final Encoder encoder;

    public ServiceRuntime(PolymorphicHelper wallClock, PolymorphicHelper monotonicClock,
                    EventStore store, Encoder encoder, WorkInitializer holder) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.store = store;
        this.encoder = encoder;
        ((Executor) holder.executor).execute(new InitTask(holder, (byte) 26));
    }

    public static ServiceRuntime getInstance() {
        // Reads the volatile field once so the null check and the use see the same component.
        AppComponent localRef = instance;
        if (localRef == null) {
            Logger2.error("Not initialized!");
            return null;
        }
        return (ServiceRuntime) localRef.runtimeProvider.get();
    }

    public static void initialize(final Context context) {
        if (instance == null) {
            synchronized (ServiceRuntime.class) {
                // Checked again under the class lock so two threads racing past the first check
                // build only one component.
                if (instance == null) {
                    ComponentBuilder builder = new ComponentBuilder();
                    Objects.requireNonNull(context);
                    builder.context = context;
                    instance = builder.build();
                }
            }
        }
    }

    public final EventRequest buildRequest(final Event event) {
        Set<Encoding> encodings = event instanceof Event
                ? Collections.unmodifiableSet(Event.encodings)
                : Collections.singleton(new Encoding("proto"));

        WorkRequestBuilder builder = RequestDescriptor.builder();
        builder.backendName = "";
        String endpoint = event.endpoint;
        String apiKey = event.apiKey;
        // Extras are the UTF-8 bytes of StringUtil.concat over "1$", the endpoint, a single
        // backslash and the API key, with an empty string when the key is null.
        builder.extras = StringUtil.concat("1$", endpoint, "\\", apiKey == null ? "" : apiKey)
                .getBytes(Charset.forName("UTF-8"));
        RequestDescriptor descriptor = builder.build();
        // The request carries this runtime along with the encodings and descriptor.
        return new EventRequest(encodings, descriptor, this);
    }

}

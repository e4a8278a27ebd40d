package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Builds the component of the transport runtime for a context. This app sends no transport
 * events of its own (Firebase uses the served datatransport runtime), so the component's runtime
 * provider reports the runtime as not set up.
 */
public final class ComponentBuilder {
    public Context context;

    public AppComponent build() {
        Objects.requireNonNull(context, "context");
        return new AppComponent((Provider) () -> {
            throw new IllegalStateException("The transport runtime is not set up in this app.");
        });
    }
}

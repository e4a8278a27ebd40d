/*
 * Holds a required InputStream. Its toString gives the class name followed by the stream's own
 * text in brackets, as InputStreamSource[stream].
 */
package unnamed;

import java.io.InputStream;
import java.util.Objects;

public final class InputStreamSource extends Futures {
    public final Object origin;

    public InputStreamSource(InputStream origin) {
        super(0);
        // A null stream fails here with NullPointerException carrying the message "origin", so
        // toString never meets a null.
        Objects.requireNonNull(origin, "origin");
        this.origin = origin;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(InputStreamSource.class.getSimpleName());
        sb.append("[");
        sb.append(origin.toString()).append("]");
        return sb.toString();
    }
}

package unnamed;

import java.util.function.BiConsumer;

/**
 * A player or service event known by its kind, optionally with its source; listeners that take
 * two values get the kind and the source.
 */
public final class KindEvent implements EventCallback {
    public final Object source;
    public final byte kind;

    public KindEvent(byte kind) {
        this(null, kind);
    }

    public KindEvent(Object source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof BiConsumer) {
            ((BiConsumer) listener).accept(kind, source);
        }
    }
}

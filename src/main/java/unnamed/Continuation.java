package unnamed;

import androidx.preference.Preference;

import java.util.function.Function;

/**
 * The step of a walk over a chain, selected by kind: 13 goes from a preference to the group that
 * holds it (null at the top).
 */
public final class Continuation implements Function<Object, Object> {
    public final byte kind;

    public Continuation(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        if (kind == 13) {
            return value instanceof Preference ? ((Preference) value).getParent() : null;
        }
        throw new IllegalStateException("Continuation kind " + kind);
    }
}

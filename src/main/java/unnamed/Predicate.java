package unnamed;

import android.app.Activity;
import android.content.ContextWrapper;

import java.util.function.Function;

/**
 * Small functions over objects used to walk context chains: 11 gives the base context of a
 * ContextWrapper (null for any other), 12 keeps an Activity (null for anything else), 18 tells
 * whether the value is non-null.
 */
public final class Predicate implements Function<Object, Object> {
    public final byte type;

    public Predicate(byte type) {
        this.type = type;
    }

    @Override
    public Object apply(Object value) {
        switch (type) {
            case 11:
                return value instanceof ContextWrapper ? ((ContextWrapper) value).getBaseContext() : null;
            case 12:
                return value instanceof Activity ? value : null;
            case 18:
                return value != null;
            default:
                throw new IllegalStateException("type " + type);
        }
    }

    public boolean test(Object value) {
        return Boolean.TRUE.equals(apply(value));
    }

    /** Applies this function to the value of the first argument, as an evaluator callback. */
    public ScriptValue call(EvaluationContext context, java.util.List<ScriptValue> arguments) {
        Object first = arguments.isEmpty() || arguments.get(0) == null ? null : arguments.get(0).getValue();
        return new ScriptValue(apply(first));
    }
}

package unnamed;

/** A value of the expression evaluator. */
public class ScriptValue {
    public final Object value;

    public ScriptValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}

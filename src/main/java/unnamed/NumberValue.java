package unnamed;

/** A number value of the expression evaluator. */
public class NumberValue extends ScriptValue {
    public NumberValue(Double value) {
        super(value);
    }

    @Override
    public Double getValue() {
        return (Double) value;
    }
}

package unnamed;

/** Evaluates values: a value evaluates to itself unless a subclass resolves it further. */
public class Interpreter {
    public ScriptValue evaluateValue(EvaluationContext context, ScriptValue value) {
        return value;
    }
}

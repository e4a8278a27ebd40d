package unnamed;

/** The state an evaluation runs in: the interpreter that evaluates its values. */
public class EvaluationContext {
    public Object interpreter;

    public EvaluationContext(Object interpreter) {
        this.interpreter = interpreter;
    }
}

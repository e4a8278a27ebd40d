/*
 * Wraps a BiFunction as a callable script value, also handing it to the ScriptValue constructor;
 * call passes the evaluation context and argument list straight to that function and returns its
 * result.
 */
package unnamed;

import java.util.List;
import java.util.function.BiFunction;

/** A callable value of the expression evaluator. */
public class FunctionValue extends ScriptValue {
    public final BiFunction<EvaluationContext, List<ScriptValue>, ScriptValue> body;

    public FunctionValue(BiFunction<EvaluationContext, List<ScriptValue>, ScriptValue> body) {
        super(body);
        this.body = body;
    }

    public ScriptValue call(EvaluationContext context, List<ScriptValue> arguments) {
        return body.apply(context, arguments);
    }
}

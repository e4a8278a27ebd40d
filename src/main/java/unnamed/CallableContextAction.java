/*
 * Wraps one Rhino function call as a ContextAction, so code that runs actions inside a Context can
 * invoke it later. run passes the stored scope, this object and arguments to the function and
 * returns its result.
 */
package unnamed;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.Scriptable;

public final class CallableContextAction implements ContextAction {
    public final Object[] args;
    public final Callable function;
    public final Scriptable scope;
    public final Scriptable thisObj;

    public CallableContextAction(Callable function, Scriptable thisObj, Scriptable scope, Object[] args) {
        this.function = function;
        this.thisObj = thisObj;
        this.scope = scope;
        this.args = args;
    }

    @Override // org.mozilla.javascript.ContextAction
    public final Object run(Context context) {
        return this.function.call(context, this.scope, this.thisObj, this.args);
    }
}

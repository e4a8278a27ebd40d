/*
 * Lets a Java sort order elements by a script function. compare passes both elements, together
 * with the stored function, context, this object, scope and argument array, to a helper on
 * ArrayLikeAbstractOperations. It returns that helper's int result unchanged.
 */
package unnamed;

import java.util.Comparator;

import org.mozilla.javascript.ArrayLikeAbstractOperations;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public final class ScriptComparator implements Comparator {
    public final Object[] args;
    public final Callable function;
    public final Context context;
    public final Scriptable thisObj;
    public final Scriptable scope;

    public ScriptComparator(Callable function, Context context, Scriptable thisObj, Scriptable scope, Object[] args) {
        this.args = args;
        this.function = function;
        this.context = context;
        this.thisObj = thisObj;
        this.scope = scope;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ArrayLikeAbstractOperations.a(this.args, this.function, this.context, this.thisObj, this.scope, first, second);
    }
}

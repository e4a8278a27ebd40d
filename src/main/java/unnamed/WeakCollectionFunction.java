/*
 * Serializable script function whose kind byte, fixed at construction, picks which static method
 * handles a call. Kinds 0 and 1 go to NativeWeakMap, kinds 2 to 4 go to NativeWeakSet, and any
 * other value goes to ScriptRuntimeES6.a.
 */
package unnamed;

import java.io.Serializable;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeWeakMap;
import org.mozilla.javascript.NativeWeakSet;
import org.mozilla.javascript.ScriptRuntimeES6;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.SerializableCallable;

public final class WeakCollectionFunction implements SerializableCallable, Serializable {
    public final byte kind;

    public WeakCollectionFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The context, scope, this object and arguments are passed through unchanged, and the
        // target's result is returned as is.
        switch(this.kind) {
            case 0: {
                return NativeWeakMap.k(context, scope, thisObj, args);
            }
            case 1: {
                return NativeWeakMap.j(context, scope, thisObj, args);
            }
            case 2: {
                return NativeWeakSet.i(context, scope, thisObj, args);
            }
            case 3: {
                return NativeWeakSet.g(context, scope, thisObj, args);
            }
            case 4: {
                return NativeWeakSet.j(context, scope, thisObj, args);
            }
            default: {
                return ScriptRuntimeES6.a(context, scope, thisObj, args);
            }
        }
    }
}

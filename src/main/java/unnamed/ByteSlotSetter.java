/*
 * Forwards a built-in slot's property-description update to one of three static handlers, chosen
 * by the kind byte fixed at construction: 0 goes to the function prototype setter, 1 goes to
 * BuiltInSlot.a, and any other value goes to the array length setter. Each handler gets all seven
 * arguments unchanged.
 */
package unnamed;

import java.io.Serializable;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.BuiltInSlot;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptableObject;

public final class ByteSlotSetter implements BuiltInSlot.PropDescriptionSetter, Serializable {
    public final byte kind;

    public ByteSlotSetter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean apply(ScriptableObject scriptableObject, BuiltInSlot builtInSlot, Object id, ScriptableObject.DescriptorInfo descriptorInfo, boolean checkValid, Object key, int index) {
        switch (this.kind) {
            case 0:
                return BaseFunction.prototypeDescSetter((BaseFunction) scriptableObject, builtInSlot, id, descriptorInfo, checkValid, key, index);
            case 1:
                return BuiltInSlot.a(scriptableObject, builtInSlot, id, descriptorInfo, checkValid, key, index);
            default:
                // The default branch casts the object to NativeArray, so any kind other than 0 or
                // 1 needs an array target.
                return NativeArray.arraySetLength((NativeArray) scriptableObject, builtInSlot, id, descriptorInfo, checkValid, key, index);
        }
    }
}

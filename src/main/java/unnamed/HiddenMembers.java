/*
 * Reads fields, writes fields and calls methods by name through reflection. Every reflective
 * failure becomes an IllegalStateException that names the owner and the member.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches library members that the served AndroidX and Material classes keep non-public (used
 * where the app's code drives a library class from the outside).
 */
public final class HiddenMembers {
    private HiddenMembers() {
    }

    public static Object readField(Object target, Class<?> owner, String name) {
        try {
            // getDeclaredField finds only members declared on owner itself, not inherited ones, so
            // owner must be the declaring class. target may be null for a static member.
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(owner.getName() + "." + name + " not readable", e);
        }
    }

    public static void writeField(Object target, Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(owner.getName() + "." + name + " not writable", e);
        }
    }

    public static Object invoke(Object target, Class<?> owner, String name, Class<?>[] parameterTypes, Object... args) {
        try {
            Method method = owner.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            // An exception thrown by the called method arrives as InvocationTargetException, which
            // is a ReflectiveOperationException, so it is wrapped the same way.
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(owner.getName() + "." + name + " not callable", e);
        }
    }
}

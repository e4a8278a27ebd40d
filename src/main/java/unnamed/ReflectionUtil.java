package unnamed;

import android.widget.TextView;

import java.lang.reflect.Method;

/** Finds the TextView methods TextLayoutHelper calls by name (hidden from apps). */
public final class ReflectionUtil {
    public static Method findMethod(String name) throws NoSuchMethodException {
        Method method = TextView.class.getDeclaredMethod(name);
        method.setAccessible(true);
        return method;
    }
}

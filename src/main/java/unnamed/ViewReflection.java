package unnamed;

import java.lang.reflect.Method;

/** View.computeFitSystemWindows, looked up once by reflection before API 29. */
public final class ViewReflection {
    public static boolean computeFitChecked;
    public static Method computeFitMethod;

    private ViewReflection() {
    }
}

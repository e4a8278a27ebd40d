package unnamed;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import java.lang.reflect.InvocationHandler;

/** Casts objects of the WebView's class loader to the support library's boundary interfaces. */
public final class BoundaryCasts {

    private BoundaryCasts() {
    }

    /** A proxy of the boundary interface over the handler; null stays null. */
    public static <T> T castTo(Class<T> boundaryClass, InvocationHandler handler) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(boundaryClass, handler);
    }
}

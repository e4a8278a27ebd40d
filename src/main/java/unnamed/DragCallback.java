package unnamed;

import androidx.customview.widget.ViewDragHelper;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import java.lang.reflect.InvocationHandler;

/**
 * Base of the drag callbacks of sheets; also turns a WebView boundary invocation handler into
 * the boundary interface it stands for.
 */
public abstract class DragCallback extends ViewDragHelper.Callback {

    /** handler as an instance of type, or null when handler is null. */
    public static <T> T castToInterface(Class<T> type, InvocationHandler handler) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, handler);
    }

    public static <T> T b(Class<T> type, InvocationHandler handler) {
        return castToInterface(type, handler);
    }
}

/*
 * Looks up a method by class name and method name through the finder, then hands it to the
 * subclass's invokeTarget with the stored argument. The whole call is bracketed by the monitor's
 * begin and end, and the task returns null.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectiveCallTask implements TaskCallable {
    public final String methodName;
    public final CallArgument argument;
    public final String className;
    public final CallMonitor monitor;
    public final MethodFinder finder;

    public ReflectiveCallTask(String className, String methodName, CallArgument argument,
                              MethodFinder finder, CallMonitor monitor) {
        this.className = className;
        this.methodName = methodName;
        this.argument = argument;
        this.finder = finder;
        this.monitor = monitor;
    }

    @Override
    public final Object call() throws IllegalAccessException, InvocationTargetException {
        CallMonitor monitorHandle = this.monitor;

        // begin sits inside the try, so a failure in begin is also reported and is followed by
        // end.
        try {
            monitorHandle.begin();
            Method method = this.finder.find(this.className, this.methodName);

            // If the method is not found, invocation is skipped without error, and end still runs
            // below.
            if (method != null) {
                invokeTarget(method, this.argument);
            }
        } catch (Throwable error) {
            // The error is reported and rethrown unchanged, and end runs in the finally block, so
            // end runs once on both the success path and the failure path.
            try {
                monitorHandle.onError(error);
                throw error;
            } finally {
                monitorHandle.end();
            }
        }

        monitorHandle.end();
        return null;
    }

    public abstract void invokeTarget(Method method, CallArgument argument)
            throws IllegalAccessException, InvocationTargetException;
}

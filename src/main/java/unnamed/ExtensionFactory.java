package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Finds the constructor of an optional extension, or null when the extension is unavailable.
 */
public interface ExtensionFactory {
    Constructor findConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException;
}

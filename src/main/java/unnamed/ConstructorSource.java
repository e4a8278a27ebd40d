package unnamed;

import java.lang.reflect.Constructor;

/** Finds the constructor of an optional class. */
public interface ConstructorSource {
    Constructor findConstructor() throws ClassNotFoundException, NoSuchMethodException;
}

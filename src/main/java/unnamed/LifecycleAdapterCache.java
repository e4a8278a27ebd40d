/*
 * Classifies observer classes for lifecycle dispatch and remembers the answer in callbackCache.
 * Type 1 means dispatch by reflection; type 2 means use the adapter constructors stored in
 * handlersCache. resolveCallbackType first looks for a generated adapter class, then for annotated
 * handler methods. Failing both, it merges the adapter constructors of the observer superclass and
 * interfaces, recursing into each. Both type-2 paths store a constructor list before returning 2.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class LifecycleAdapterCache {
  public static final HashMap<Class<?>, Integer> callbackCache = new HashMap<>();
  public static final HashMap<Class<?>, Object> handlersCache = new HashMap<>();

  /**
   * Wraps each of the three reflective failures in RuntimeException, so callers see only unchecked
   * exceptions.
   */
  public static void instantiateAdapter(Constructor<?> constructor, LifecycleObserver object) {
    try {
      constructor.newInstance(new Object[]{object});
      // The created instance is always rejected.
      throw new ClassCastException();
    } catch (IllegalAccessException ex) {
      throw new RuntimeException(ex);
    } catch (InstantiationException ex) {
      throw new RuntimeException(ex);
    } catch (InvocationTargetException ex) {
      throw new RuntimeException(ex);
    }
  }

  public static int resolveCallbackType(Class<?> klass) {
    Integer cached = callbackCache.get(klass);
    if (cached != null) {
      return cached;
    }
    // Stays 1 for classes without a canonical name, such as anonymous and local classes, and for
    // classes with annotated handler methods.
    int type = 1;
    if (klass.getCanonicalName() != null) {
      Constructor<?> constructor;
      try {
        Class<?> adapterClass;
        Package aPackage = klass.getPackage();
        String fullPackage = aPackage != null ? aPackage.getName() : "";
        String name = klass.getCanonicalName();
        // Example: com.a.Outer.Inner in package com.a becomes Outer_Inner_LifecycleAdapter, which
        // is loaded as com.a.Outer_Inner_LifecycleAdapter.
        String adapterName = StringOps.replace(
            fullPackage.isEmpty() ? name : name.substring(fullPackage.length() + 1), ".", "_")
            .concat("_LifecycleAdapter");
        String fullClassName = fullPackage.isEmpty() ? adapterName : fullPackage + "." + adapterName;
        adapterClass = Class.forName(fullClassName);
        // The adapter must declare a constructor taking the observer class. A missing one goes to
        // Exceptions.rethrow instead of counting as no adapter.
        constructor = adapterClass.getDeclaredConstructor(klass);
        if (!constructor.isAccessible()) {
          constructor.setAccessible(true);
        }
      } catch (ClassNotFoundException e) {
        constructor = null;
      } catch (NoSuchMethodException e) {
        Exceptions.rethrow(e);
        return 0;
      }

      if (constructor != null) {
        // A generated adapter takes precedence; its constructor is stored as a one-element list.
        handlersCache.put(klass, ListHelper.listOf(constructor));
        type = 2;
      } else {
        LifecycleMethodCache methodCache = LifecycleMethodCache.instance;
        Boolean cachedHasMethods = (Boolean) methodCache.hasLifecycleMethods.get(klass);
        boolean hasLifecycleMethods;
        if (cachedHasMethods == null) {
          Method[] methods;
          try {
            methods = klass.getDeclaredMethods();
          } catch (NoClassDefFoundError e) {
            throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.",
                e);
          }
          hasLifecycleMethods = false;
          for (Method method : methods) {
            if (method.getAnnotation(LifecycleEventHandler.class) != null) {
              // Finding the first annotated method triggers collecting the methods into the method
              // cache. A negative result is cached as FALSE, so it is not rescanned.
              methodCache.collectMethods(klass, methods);
              hasLifecycleMethods = true;
              break;
            }
          }
          if (!hasLifecycleMethods) {
            methodCache.hasLifecycleMethods.put(klass, Boolean.FALSE);
          }
        } else {
          hasLifecycleMethods = cachedHasMethods;
        }

        // Classes with annotated methods keep the reflective type.
        if (!hasLifecycleMethods) {
          // This class inherits adapters only if every observer supertype resolves to 2. A single
          // supertype of type 1 makes this class type 1, cached at once.
          Class<?> superclass = klass.getSuperclass();
          List<Object> constructors = null;
          if (superclass != null && LifecycleObserver.class.isAssignableFrom(superclass)) {
            if (resolveCallbackType(superclass) == 1) {
              callbackCache.put(klass, 1);
              return 1;
            }
            // The superclass resolved to 2 just above, so its handlersCache entry exists. Copying
            // it leaves the superclass list unchanged.
            constructors = new ArrayList<>((Collection<?>) handlersCache.get(superclass));
          }

          for (Class<?> intrface : klass.getInterfaces()) {
            if (intrface == null || !LifecycleObserver.class.isAssignableFrom(intrface)) {
              continue;
            }

            if (resolveCallbackType(intrface) == 1) {
              callbackCache.put(klass, 1);
              return 1;
            }
            if (constructors == null) {
              constructors = new ArrayList<>();
            }
            constructors.addAll((Collection<?>) handlersCache.get(intrface));
          }
          // If no observer supertype contributed, the type stays 1.
          if (constructors != null) {
            handlersCache.put(klass, constructors);
            type = 2;
          }
        }
      }
    }
    callbackCache.put(klass, type);
    return type;
  }
}

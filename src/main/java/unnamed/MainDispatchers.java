/*
 * Chooses the main dispatcher once, at class load, from a system property.
 */
package unnamed;

public abstract class MainDispatchers {
   public static final Dispatcher mainDispatcher;

   static {
      int version = VersionInfo.version;

      String property = null;
      try {
         property = System.getProperty("kotlinx.coroutines.main.delay");
      } catch (SecurityException e) {
         // Property not readable; treated as unset.
      }

      Dispatcher dispatcher;
      // An unset, unreadable or non-true value picks the default. A true value in any letter case
      // picks MainHolder.instance when that is non-null, else the default.
      if (property != null ? !Boolean.parseBoolean(property) : true) {
         dispatcher = DefaultDispatchers.DEFAULT;
      } else {
         SchedulerDispatcher defaultScheduler = DispatcherDefaults.defaultScheduler;
         ChangeEvent main = MainHolder.instance;
         dispatcher = main;
         ChangeEvent next = main != null ? main.next : null;
         if (dispatcher == null) {
            dispatcher = DefaultDispatchers.DEFAULT;
         }
      }

      mainDispatcher = dispatcher;
   }
}

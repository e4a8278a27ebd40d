/*
 * Runs one of two file steps for a preferences store, chosen by mode. Mode 0 drops the cache entry
 * for a file under PreferencesCache.LOCK and returns WorkerKey.INSTANCE. Any other mode gets the
 * file from a supplier and returns its absolute form only when the text after the last dot is
 * "preferences_pb".
 */
package unnamed;

import java.io.File;
import java.io.Serializable;

public final class PreferencesFileTask extends AbstractTask implements Callable2 {
   public final byte mode;
   public final Serializable source;

   public PreferencesFileTask(Serializable source, byte mode) {
      super(0);
      this.mode = mode;
      this.source = source;
   }

   @Override
   public final Object compute() {
      switch (this.mode) {
         case 0: {
            Object lock = PreferencesCache.LOCK;
            File file = (File) this.source;
            synchronized (lock) {
               PreferencesCache.CACHE.remove(file.getAbsolutePath());
            }
            return WorkerKey.INSTANCE;
         }
         default: {
            File file = (File) ((FileSupplier) this.source).get();
            String name = file.getName();
            File absoluteFile;
            // Example: "settings.preferences_pb" passes, while "settings.json" is reported and
            // gives null.
            if (UtilityHelper.substringAfterLast(name, '.', "").equals("preferences_pb")) {
               absoluteFile = file.getAbsoluteFile();
            } else {
               ClientStartException.report(file, " does not match required extension for Preferences file: preferences_pb",
                       "File extension for file: ");
               absoluteFile = null;
            }
            return absoluteFile;
         }
      }
   }
}

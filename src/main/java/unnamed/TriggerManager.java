/*
 * Groups the pieces the trigger handling uses: a logger with error and info levels, a service that
 * runs tasks on one background thread, and a config that reads flags. checkInitialized guards use
 * of any of them before it exists.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles the measurement "batches / triggers available" broadcasts: logs them and queues the
 * upload work on its service thread, provided the trigger flag allows it.
 */
public final class TriggerManager {
    public final Logger logger;
    public final Service service;
    public final Config config;

    public TriggerManager() {
        this.logger = new Logger();
        this.service = new Service();
        this.config = new Config();
    }

    public static void checkInitialized(Object component) {
        if (component == null) {
            // Fails fast with IllegalStateException rather than letting a null component surface
            // later.
            throw new IllegalStateException("Component not created");
        }
    }

    public static final class LogLevel {
        public final int priority;

        public LogLevel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            // Writes under the fixed tag at this level's priority, e.g. Log.ERROR for errorLog.
            Log.println(priority, "TriggerManager", message);
        }
    }

    public static final class Logger {
        public final LogLevel errorLog = new LogLevel(Log.ERROR);
        public final LogLevel infoLog = new LogLevel(Log.INFO);
    }

    public static final class Service {
        /**
         * One worker thread runs queued tasks one at a time in the order they were enqueued.
         */
        public final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void enqueue(Runnable task) {
            executor.execute(task);
        }
    }

    public static final class Config {
        public boolean isEnabled(String appId, Keys.Flag flag) {
            // The result is the flag's own value; appId does not change it.
            return flag.get();
        }
    }
}

package service;

import android.app.Service;

import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginRunner;

/**
 * Foreground start of the Tasker plugin services.
 */
public final class RunnerExtensions {
    private RunnerExtensions() {
    }

    /**
     * Puts the service in the foreground with the plugin notification when the system requires it
     * (API 26+), as TaskerPluginRunner does. Bit 2 of defaults selects the default notification
     * properties in place of the given ones; nothing is done when startForeground is false.
     */
    public static void startForegroundIfNeeded(TaskerPluginRunner.Companion runner, Service service, TaskerPluginRunner.NotificationProperties properties, boolean startForeground, int defaults) {
        if (!startForeground) {
            return;
        }
        if ((defaults & 2) != 0 || properties == null) {
            properties = new TaskerPluginRunner.NotificationProperties();
        }
        runner.startForegroundIfNeeded(service, properties);
    }
}

/*
 * Stops the background service from a Tasker action. run records "start_service" as false, and
 * updateService then brings the service's running state in line with that flag. It mirrors
 * StartAODServiceRunner, sharing its key and its updateService logic.
 */
package com.oblavel.lockscreen.togglingservice

import android.content.Context
import android.content.Intent
import com.oblavel.lockscreen.BackgroundService
import com.joaomgcd.taskerpluginlibrary.action.TaskerPluginRunnerActionNoOutputOrInput
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResult
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResultSucess
import y1.getPrefsName

public class StopAODServiceRunner : TaskerPluginRunnerActionNoOutputOrInput() {

    private val TAG = "StopAODServiceRunner"

    override fun run(context: Context, input: TaskerInput<Unit>): TaskerPluginResult<Unit> {
        // apply() changes the in-memory value before returning, so the read in updateService
        // already sees false.
        context.getSharedPreferences(context.getPrefsName(), Context.MODE_PRIVATE).edit().putBoolean("start_service", false).apply()
        updateService(context)
        return TaskerPluginResultSucess()
    }

    /**
     * Same logic as StartAODServiceRunner.updateService. When called from run right after false is
     * written, it takes the stopService branch; stopping a service that is not running has no
     * effect.
     */
    fun updateService(context: Context) {
        if (context.getSharedPreferences(context.getPrefsName(), Context.MODE_PRIVATE).getBoolean("start_service", false)) {
            if (!BackgroundService.isRunning()) {
                context.startForegroundService(Intent(context, BackgroundService::class.java))
            }
        } else {
            context.stopService(Intent(context, BackgroundService::class.java))
        }
    }
}

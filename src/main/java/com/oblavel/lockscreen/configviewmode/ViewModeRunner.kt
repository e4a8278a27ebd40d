/*
 * Runs the view mode action. It saves the configured mode under "view_mode" and then announces the
 * change with a local broadcast whose action is the ActivityConfigViewMode class name. It returns
 * an empty output.
 */
package com.oblavel.lockscreen.configviewmode

import android.content.Context
import android.content.Intent
import com.joaomgcd.taskerpluginlibrary.action.TaskerPluginRunnerAction
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResult
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResultSucess
import unnamed.BroadcastSender
import y1.getPrefsName

public class ViewModeRunner : TaskerPluginRunnerAction<ViewModeInput, ViewModeOutput>() {

    private val TAG = "ViewModeRunner"

    override fun run(context: Context, input: TaskerInput<ViewModeInput>): TaskerPluginResult<ViewModeOutput> {
        context.getSharedPreferences(context.getPrefsName(), Context.MODE_PRIVATE).edit().putString("view_mode", input.regular.viewMode).apply()
        // The preference is written first, and apply() updates the in-memory values immediately,
        // so a receiver in this process that reads "view_mode" sees the new mode.
        val intent = Intent(ActivityConfigViewMode::class.java.name)
        BroadcastSender.getInstance(context).sendBroadcastLocal(intent)
        return TaskerPluginResultSucess(ViewModeOutput())
    }
}

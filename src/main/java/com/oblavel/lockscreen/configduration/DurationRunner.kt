/*
 * Runs the duration action by saving the configured value under "duration", the key
 * ActivityConfigDuration reads to preselect its spinner, and then reports success with an empty
 * output.
 */
package com.oblavel.lockscreen.configduration

import android.content.Context
import com.joaomgcd.taskerpluginlibrary.action.TaskerPluginRunnerAction
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResult
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResultSucess
import y1.getPrefsName

public class DurationRunner : TaskerPluginRunnerAction<DurationInput, DurationOutput>() {

    private val TAG = "DurationRunner"

    override fun run(context: Context, input: TaskerInput<DurationInput>): TaskerPluginResult<DurationOutput> {
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // a null duration removes the key instead of storing a value.
        context.getSharedPreferences(context.getPrefsName(), Context.MODE_PRIVATE).edit().putString("duration", input.regular.duration).apply()
        return TaskerPluginResultSucess(DurationOutput())
    }
}

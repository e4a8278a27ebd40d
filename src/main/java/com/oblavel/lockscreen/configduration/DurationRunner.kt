package com.oblavel.lockscreen.configduration

import android.content.Context
import com.fenvolia.taskerpluginlibrary.action.TaskerPluginRunnerAction
import la.TaskerInput
import oa.RunResult
import oa.RunResultImpl
import y1.getPrefsName

public class DurationRunner : TaskerPluginRunnerAction<DurationInput, DurationOutput>() {

    private val TAG = "DurationRunner"

    override fun run(context: Context, input: TaskerInput<DurationInput>): RunResult<DurationOutput> {
        // The key "duration" is what the config screen reads back to preselect its spinner;
        // apply() updates memory at once and writes to disk later.
        context.getSharedPreferences(context.getPrefsName(), Context.MODE_PRIVATE).edit().putString("duration", input.regular.duration).apply()
        return RunResultImpl(DurationOutput())
    }
}

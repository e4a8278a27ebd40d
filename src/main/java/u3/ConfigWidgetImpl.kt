package u3

import com.joaomgcd.taskerpluginlibrary.SimpleResult
import com.joaomgcd.taskerpluginlibrary.SimpleResultError
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigHelper
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginRunner
import com.oblavel.lockscreen.configduration.DurationInput
import com.oblavel.lockscreen.configduration.DurationOutput
import com.oblavel.lockscreen.configduration.DurationRunner
import com.oblavel.lockscreen.configviewmode.ViewModeInput
import com.oblavel.lockscreen.configviewmode.ViewModeOutput
import com.oblavel.lockscreen.configviewmode.ViewModeRunner
import ja.ConfigHost

/**
 * Tasker config helper of the set-duration (action 0) and set-view-mode (action 1) actions: names
 * the input, output and runner classes the library stores and runs for the action.
 */
@Suppress("UNCHECKED_CAST")
class ConfigWidgetImpl(host: ConfigHost, private val action: Int) :
        TaskerPluginConfigHelper<Any, Any, TaskerPluginRunner<Any, Any>>(host as TaskerPluginConfig<Any>) {

    override val inputClass: Class<Any>
        get() = (if (action == 0) DurationInput::class.java else ViewModeInput::class.java) as Class<Any>

    override val outputClass: Class<Any>
        get() = (if (action == 0) DurationOutput::class.java else ViewModeOutput::class.java) as Class<Any>

    override val runnerClass: Class<TaskerPluginRunner<Any, Any>>
        get() = (if (action == 0) DurationRunner::class.java else ViewModeRunner::class.java) as Class<TaskerPluginRunner<Any, Any>>

    /** An empty duration is refused: the display reads "duration" as a number of minutes. */
    override fun isInputValid(input: TaskerInput<Any>): SimpleResult =
            if (action == 0 && (input.regular as DurationInput).duration.isNullOrBlank()) SimpleResultError("empty duration")
            else super.isInputValid(input)
}

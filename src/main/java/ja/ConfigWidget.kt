package ja

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigHelper

/** A Tasker config helper of any input, output and runner. */
typealias ConfigWidget = TaskerPluginConfigHelper<*, *, *>

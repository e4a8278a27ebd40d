package ja

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig

/** The screen a Tasker config helper works for: any TaskerPluginConfig. */
typealias ConfigHost = TaskerPluginConfig<*>

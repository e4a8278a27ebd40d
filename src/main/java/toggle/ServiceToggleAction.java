package toggle;

import com.joaomgcd.taskerpluginlibrary.action.TaskerPluginRunnerActionNoOutputOrInput;
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig;
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigHelperNoOutputOrInput;
import com.oblavel.lockscreen.togglingservice.StartAODServiceRunner;
import com.oblavel.lockscreen.togglingservice.StopAODServiceRunner;

import kotlin.Unit;

/**
 * Tasker config helper of the start/stop service actions; the action kind picks the runner that
 * Tasker calls: 0 starts the service, 1 stops it.
 */
public final class ServiceToggleAction extends TaskerPluginConfigHelperNoOutputOrInput<TaskerPluginRunnerActionNoOutputOrInput> {
    private final int action;

    public ServiceToggleAction(TaskerPluginConfig<Unit> config, int action) {
        super(config);
        this.action = action;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Class<TaskerPluginRunnerActionNoOutputOrInput> getRunnerClass() {
        Class runner = action == 0 ? StartAODServiceRunner.class : StopAODServiceRunner.class;
        return runner;
    }
}

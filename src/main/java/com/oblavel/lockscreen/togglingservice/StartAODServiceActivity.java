/*
 * Configuration activity that only builds a service toggle action from the given Tasker config
 * state.
 */
package com.oblavel.lockscreen.togglingservice;

import com.oblavel.lockscreen.ServiceActionActivity;

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig;
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigHelper;

public final class StartAODServiceActivity extends ServiceActionActivity {

    /**
     * A new helper is built on each call, so nothing is cached between calls.
     */
    @Override
    public final TaskerPluginConfigHelper createAction(TaskerPluginConfig state) {
        // 0 selects starting the service
        return new toggle.ServiceToggleAction(state, 0);
    }
}

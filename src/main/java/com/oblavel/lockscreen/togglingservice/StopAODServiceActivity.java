package com.oblavel.lockscreen.togglingservice;

import com.oblavel.lockscreen.ServiceActionActivity;

import config.PluginAction;
import config.PluginConfig;

public final class StopAODServiceActivity extends ServiceActionActivity {

    @Override
    public final PluginAction createAction(PluginConfig state) {
        // 1 selects stopping the service
        return new toggle.ServiceToggleAction(state, 1);
    }
}

package com.oblavel.lockscreen.togglingservice;

import com.oblavel.lockscreen.ServiceActionActivity;

import config.PluginAction;
import config.PluginConfig;

public final class StartAODServiceActivity extends ServiceActionActivity {

    @Override
    public final PluginAction createAction(PluginConfig state) {
        // 0 selects starting the service
        return new toggle.ServiceToggleAction(state, 0);
    }
}

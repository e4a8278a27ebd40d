/*
 * The activity asks its subclass for a config helper built around itself and finishes through that
 * helper during onCreate. The two input methods forward to the no-input interface's shared
 * implementations.
 */
package com.oblavel.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig;
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigHelper;
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigNoInput;
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput;

import kotlin.Unit;

/**
 * Tasker action-config screen for an action without input: it shows nothing and hands the action
 * made by createAction straight back to Tasker.
 */
public abstract class ServiceActionActivity extends Activity implements TaskerPluginConfigNoInput {

    /**
     * Subclasses build the helper from the config they are given. In onCreate that config is this
     * activity itself.
     */
    public abstract TaskerPluginConfigHelper createAction(TaskerPluginConfig state);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the activity is fully created before the helper
        // finishes it.
        createAction(this).finishForTasker();
    }

    @Override
    public Context getContext() {
        // The helper gets the application context rather than the activity, so the context it
        // holds outlives this short-lived activity.
        return getApplicationContext();
    }

    /**
     * Java classes do not inherit Kotlin interface bodies, so this method and getInputForTasker
     * call the generated DefaultImpls directly.
     */
    @Override
    public void assignFromInput(TaskerInput<Unit> input) {
        TaskerPluginConfigNoInput.DefaultImpls.assignFromInput(this, input);
    }

    @Override
    public TaskerInput<Unit> getInputForTasker() {
        return TaskerPluginConfigNoInput.DefaultImpls.getInputForTasker(this);
    }
}

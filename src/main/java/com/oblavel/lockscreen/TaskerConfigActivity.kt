package com.oblavel.lockscreen

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig
import ja.ConfigHost
import ja.ConfigWidget

/**
 * Tasker action-config screen with input: the config helper fills the screen from the input Tasker
 * passes in, and leaving the screen hands the input back to Tasker.
 */
abstract class TaskerConfigActivity<TInput : Any, TOutput : Any> : AppCompatActivity(), TaskerPluginConfig<TInput> {

    abstract val layoutId: Int

    abstract fun createConfigWidget(host: ConfigHost): ConfigWidget

    private val configWidget by lazy { createConfigWidget(this) }

    override val context: Context
        get() = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        configWidget.onCreate()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        configWidget.onBackPressed()
    }
}
